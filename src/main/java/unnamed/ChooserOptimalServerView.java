/*
 * Moxy view contract whose two methods use different strategies: the checkbox keeps only its
 * latest value for replay, and the service start is held until a view runs it once.
 */
package unnamed;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * View of ChooserOptimalServerPresenter: the location screen's "optimal location" checkbox, and
 * the server list update that refreshes it.
 */
public interface ChooserOptimalServerView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOptimalChecked(boolean isChecked);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startServersService();
}
