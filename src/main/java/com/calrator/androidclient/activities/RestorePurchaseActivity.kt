/*
 * Base activity that handles the result side of a purchase restore through sticky EventBus events
 * delivered on the main thread. A timeout event, a receipt-validation flag event and a
 * receipt-login result event share the handler field: the two result handlers act only while it is
 * set, and every failure or final result clears it, so a result arriving after the timeout or
 * after an earlier outcome is ignored. A positive validation flag hands the current purchase to
 * the receipt login. A successful login refreshes the server list, calls onVpnReady, loads the
 * profile and requests auto-renew verification.
 */
package com.calrator.androidclient.activities

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import com.core.androidclient.util.LogRouter
import com.socialnetworkvpn.R
import com.calrator.androidclient.services.VpnServersListManagerService
import com.calrator.androidclient.util.AppDialogs
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BillingSystem
import unnamed.ConnectionStateHelper
import unnamed.FragmentListener
import unnamed.LoginCallback
import unnamed.PurchaseController
import unnamed.ReceiptLoginResult
import unnamed.ShowRestorePurchaseTimeoutErrorEvent
import unnamed.ValueWrapper

abstract class RestorePurchaseActivity : BaseVpnActivity() {
    @Inject lateinit var currentPurchaseProvider: PurchaseController
    @Inject lateinit var purchaseHelper: FragmentListener
    @Inject lateinit var autoRenewRequestHelper: ConnectionStateHelper
    @Inject lateinit var iloginWithReceiptHelper: LoginCallback

    /**
     * Holds the running restore's timeout; the restore's result handlers act only while it is
     * non-null.
     */
    @JvmField protected var handler: Handler? = null

    // Drops any pending callbacks and forgets the handler.
    private fun releaseHandler() {
        // removeCallbacksAndMessages(null) drops every pending message and runnable, including the
        // timeout, so it cannot fire after the restore has ended.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /** Runs once a session exists, after sign-in or a restored purchase. */
    protected abstract fun onVpnReady()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit @Inject fields above; reading any of them before this call throws.
        app.activityComponent.inject(this@RestorePurchaseActivity)
    }

    /**
     * Sticky, so a timeout posted while the activity was not registered is still delivered once it
     * registers; removing it right away stops a second delivery on the next registration, such as
     * after rotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShowRestorePurchaseTimeoutError(event: ShowRestorePurchaseTimeoutErrorEvent) {
        EventBus.getDefault().removeStickyEvent(event)

        AppDialogs.removeProgressDialog(supportFragmentManager)

        // With the handler cleared, both result handlers ignore any receipt result that arrives
        // after the timeout.
        releaseHandler()

        // Only logged; the null product info is still passed to analytics below.
        if (currentPurchaseProvider.getProductInfo(billingManager) == null) {
            LogRouter.logError(javaClass, "TimeoutError, restored purchase is null")
        }

        analytics.onRestoreTimeout(
            currentPurchaseProvider.getProductInfo(billingManager),
            BillingSystem.detect()
        )

        AppDialogs.showDialog(
            supportFragmentManager, getString(R.string.error),
            getString(R.string.check_your_internet_connection)
        )
    }

    /**
     * Both handlers are named onReceiveAutoRenew; EventBus picks one by parameter type,
     * ValueWrapper here and ReceiptLoginResult below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveAutoRenew(event: ValueWrapper) {
        EventBus.getDefault().removeStickyEvent(event)

        // Without a running restore the event is still removed above, but nothing else happens.
        if (handler != null) {
            if (event.flag) {
                // The handler stays set and the progress dialog stays up, so the restore remains
                // open for its login result.
                iloginWithReceiptHelper.onPurchase(currentPurchaseProvider.getPurchase())
            } else {
                releaseHandler()
                AppDialogs.removeProgressDialog(supportFragmentManager)
                AppDialogs.showDialog(
                    supportFragmentManager,
                    getString(R.string.error),
                    event.getErrorMessage(applicationContext)
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveAutoRenew(event: ReceiptLoginResult) {
        // Other logins (the anonymous sign-in) are answered by the sign-in screen, not here.
        if (handler == null) return
        // Removed only after the check, so a login that is not part of a restore leaves its sticky
        // event in place for the screen that handles it.
        EventBus.getDefault().removeStickyEvent(event)

        releaseHandler()

        AppDialogs.removeProgressDialog(supportFragmentManager)

        if (event.flag) {
            // On success the server list is refreshed and sign-in is reported, then the profile is
            // loaded without connecting afterwards and auto-renew requested.
            VpnServersListManagerService.startUpdate(this)
            onVpnReady()

            subscriptionManager.loadProfile(false)
            autoRenewRequestHelper.verifyPurchase(currentPurchaseProvider.getPurchase())

            // Dismissing the success dialog finishes this activity.
            AppDialogs.showDialog(
                supportFragmentManager,
                getString(R.string.success),
                getString(R.string.restore_purchases_request_finished),
                DialogInterface.OnDismissListener { finish() })
        } else {
            AppDialogs.showDialog(
                supportFragmentManager,
                getString(R.string.error),
                event.getErrorMessage(applicationContext)
            )
        }
    }
}
