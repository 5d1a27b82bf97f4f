package unnamed;

import android.content.Intent;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of the rating dialog's buttons (VpnView). */
public class RateClickViewState extends MvpViewState<VpnView> implements VpnView {

    @Override
    public void launchIntent(final Intent intent) {
        apply(new ViewCommand<VpnView>("launchIntent", OneExecutionStateStrategy.class) {
            @Override
            public void apply(VpnView view) {
                view.launchIntent(intent);
            }
        });
    }

    @Override
    public void closeDialog() {
        apply(new ViewCommand<VpnView>("closeDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(VpnView view) {
                view.closeDialog();
            }
        });
    }

    private void apply(ViewCommand<VpnView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VpnView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
