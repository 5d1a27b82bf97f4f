/*
 * Moxy view state for BuyPremiumView: each call becomes a command that viewCommands queues by its
 * strategy, then goes to every attached view, then is passed to afterApply. Purchase navigation
 * uses a one-shot strategy, while footer visibility keeps only its newest value. A view that
 * attaches later is replayed from that queue.
 */
package unnamed;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BuyPremiumViewState extends MvpViewState<BuyPremiumView> implements BuyPremiumView {

    @Override
    public void goToPurchase() {
        GoToPurchaseCommand command = new GoToPurchaseCommand();
        // OneExecutionStateStrategy keeps the command queued while no view is attached, so a view
        // that attaches later still navigates. afterApply removes it once it has been delivered,
        // so a view attaching after that does not navigate again.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BuyPremiumView view : views) {
            view.goToPurchase();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setFooterBuyVisible(boolean visible) {
        SetFooterBuyVisibleCommand command = new SetFooterBuyVisibleCommand(visible);
        // Queued before the view check, so a view attached later gets the latest visibility.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BuyPremiumView view : views) {
            view.setFooterBuyVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    public class GoToPurchaseCommand extends ViewCommand<BuyPremiumView> {
        GoToPurchaseCommand() {
            super("goToPurchase", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BuyPremiumView mvpView) {
            mvpView.goToPurchase();
        }
    }

    public class SetFooterBuyVisibleCommand extends ViewCommand<BuyPremiumView> {
        public final boolean visible;

        SetFooterBuyVisibleCommand(boolean visible) {
            // AddToEndSingleStrategy drops any earlier command with this tag, so calling it with
            // true and then false leaves only false to replay.
            super("setFooterBuyVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BuyPremiumView mvpView) {
            mvpView.setFooterBuyVisible(visible);
        }
    }
}
