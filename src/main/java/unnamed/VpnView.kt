package unnamed

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndStrategy queues every command and replays them in order when a view reattaches.
 */
@StateStrategyType(AddToEndStrategy::class)
interface VpnView : MvpView {

    fun launchIntent(intent: Intent)

    fun closeDialog()
}
