/*
 * Moxy view contract for the rating bar's display: a connecting state, a progress value or an
 * error, each kept in order for replay to a view that attaches later.
 */
package unnamed

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndStrategy queues every command, so a reattached view replays all calls in order.
 */
@StateStrategyType(AddToEndStrategy::class)
interface ChangeBarView : MvpView {
    fun showConnecting()
    fun setProgress(progress: Float)
    fun showError()
}
