/*
 * Moxy view contract: each method's strategy decides which commands are replayed to a view that
 * reattaches. setFooterBuyVisible uses AddToEndSingle, so only the latest visibility is replayed.
 */
package unnamed;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * View of BuyPremiumPresenter: opens the purchase screen and shows or hides the buy footer.
 */
public interface BuyPremiumView extends MvpView {
    /** Runs once: a view attached later does not open the purchase screen again. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void goToPurchase();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setFooterBuyVisible(boolean visible);
}
