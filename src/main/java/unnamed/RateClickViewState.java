/*
 * Each method wraps its call in a ViewCommand tagged with OneExecutionStateStrategy and runs it
 * through apply. The intent is captured as a final variable in the anonymous command, so a delayed
 * command still carries it.
 */
package unnamed;

import android.content.Intent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of the rating dialog's buttons (RateClickView). */
public class RateClickViewState extends MvpViewState<RateClickView> implements RateClickView {

    @Override
    public void launchIntent(final Intent intent) {
        apply(new ViewCommand<RateClickView>("launchIntent", OneExecutionStateStrategy.class) {
            @Override
            public void apply(RateClickView view) {
                view.launchIntent(intent);
            }
        });
    }

    @Override
    public void closeDialog() {
        apply(new ViewCommand<RateClickView>("closeDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(RateClickView view) {
                view.closeDialog();
            }
        });
    }

    /**
     * beforeApply lets the strategy store the command first. With no view attached, apply returns
     * early and afterApply never runs, so the command stays queued for the next view. Otherwise
     * every attached view runs it, and afterApply lets the strategy drop it, so it runs only once.
     */
    private void apply(ViewCommand<RateClickView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RateClickView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
