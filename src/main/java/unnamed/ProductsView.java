/*
 * Moxy view that shows a list of server items. AddToEndSingleStrategy keeps only the latest
 * showProducts call for replay to a reattached view.
 */
package unnamed;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface ProductsView extends MvpView {
    void showProducts(List<ServerItem> serverItems);
}
