/*
 * The two commands a rating presenter sends to its dialog are to start an intent or to close the
 * dialog. RateClickViewState queues them for Moxy.
 */
package unnamed

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * One-off commands: each runs once, on the view attached then or on the next one, and is not
 * replayed when a view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RateClickView : MvpView {

    fun launchIntent(intent: Intent)

    fun closeDialog()
}
