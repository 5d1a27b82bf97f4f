package unnamed;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/** Moxy's view state of the rating bar (VpnView2): each command is kept and replayed in order. */
public class ChangeBarViewState extends MvpViewState<VpnView2> implements VpnView2 {

    @Override
    public void showConnecting() {
        apply(new ViewCommand<VpnView2>("showConnecting", AddToEndStrategy.class) {
            @Override
            public void apply(VpnView2 view) {
                view.showConnecting();
            }
        });
    }

    @Override
    public void setProgress(final float progress) {
        apply(new ViewCommand<VpnView2>("setProgress", AddToEndStrategy.class) {
            @Override
            public void apply(VpnView2 view) {
                view.setProgress(progress);
            }
        });
    }

    @Override
    public void showError() {
        apply(new ViewCommand<VpnView2>("showError", AddToEndStrategy.class) {
            @Override
            public void apply(VpnView2 view) {
                view.showError();
            }
        });
    }

    private void apply(ViewCommand<VpnView2> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VpnView2 view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
