/*
 * Turns each ChangeBarView call into an anonymous command tagged with the method's name. One
 * private apply helper then queues it, forwards it to every attached view and marks it applied.
 */
package unnamed;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/** Moxy's view state of the rating bar (ChangeBarView): each command is kept and replayed in order. */
public class ChangeBarViewState extends MvpViewState<ChangeBarView> implements ChangeBarView {

    @Override
    public void showConnecting() {
        apply(new ViewCommand<ChangeBarView>("showConnecting", AddToEndStrategy.class) {
            @Override
            public void apply(ChangeBarView view) {
                view.showConnecting();
            }
        });
    }

    @Override
    public void setProgress(final float progress) {
        // The anonymous command captures progress, so replay passes this call's value. Every
        // command stays queued, so a view that attaches after setProgress(0.2f) and
        // setProgress(0.8f) receives both, in that order.
        apply(new ViewCommand<ChangeBarView>("setProgress", AddToEndStrategy.class) {
            @Override
            public void apply(ChangeBarView view) {
                view.setProgress(progress);
            }
        });
    }

    @Override
    public void showError() {
        apply(new ViewCommand<ChangeBarView>("showError", AddToEndStrategy.class) {
            @Override
            public void apply(ChangeBarView view) {
                view.showError();
            }
        });
    }

    /**
     * beforeApply runs ahead of the view check, so a call made with no view attached is still
     * queued; afterApply is reached only after delivery.
     */
    private void apply(ViewCommand<ChangeBarView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ChangeBarView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
