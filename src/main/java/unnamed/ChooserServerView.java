/*
 * Single-command Moxy view contract: the choice string reaches the view as passed, and a later
 * call replaces the queued one.
 */
package unnamed;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * View of ChooserServerPresenter: the server list, told which server the user has chosen. The
 * view state keeps only the latest choice and replays it when a view attaches.
 */
public interface ChooserServerView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateChoose(String choice);
}
