/*
 * Reports purchase steps to Firebase Analytics. A checkout start and a completed purchase each log
 * one event, and both events carry the same bundle built from the product and billing system.
 * setUserId attaches the login store's user id as a user property. The bundle holds the billing
 * system name, SKU, quantity 1 and currency, and adds the title and price only when present.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.calrator.androidclient.BaseVpnApplication
import com.calrator.androidclient.net.models.ProductsInfoResponse

class FirebaseBillingAnalytics(private val context: Context) : PurchaseTracker(context) {
    /**
     * Fetched once at construction; setUserId gets its own instance from the context it is given.
     */
    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private fun getUserId(context: Context): String {
        // The cast throws unless the application context is a BaseVpnApplication.
        val application = context.applicationContext as BaseVpnApplication
        val component = application.appComponent
        val loginStore = component.loginStore()
        return loginStore.userId
    }

    private fun buildPurchaseBundle(
        productInfo: ProductsInfoResponse.ProductInfo,
        billingSystem: BillingSystem
    ): Bundle {
        val bundle = Bundle()
        // The when covers every BillingSystem constant, so a new constant fails to compile here
        // until it is mapped; PAYPAL and FREE_GOOGLE both report paypal.
        val systemName = when (billingSystem) {
            BillingSystem.GOOGLE -> "google"
            BillingSystem.AMAZON -> "amazon"
            BillingSystem.SAMSUNG -> "samsung"
            BillingSystem.PAYMENTWALL -> "paymentwall"
            BillingSystem.PAYPAL, BillingSystem.FREE_GOOGLE -> "paypal"
        }
        bundle.putString("billing_system", systemName)
        val storeDetails = productInfo.storeDetails
        bundle.putString("item_id", productInfo.sku)
        // When the product has no store details, item_name is left out of the bundle rather than
        // set to null.
        if (storeDetails != null) {
            bundle.putString("item_name", storeDetails.title)
        }
        // Each event describes exactly one unit of the product.
        bundle.putLong("quantity", 1)
        // When a price is present it is stored as a Double; with no price the key is left out.
        productInfo.price?.let {
            bundle.putDouble("price", it.toDouble())
        }
        bundle.putString("currency", productInfo.currencyName)
        return bundle
    }

    override fun setUserId(context: Context) {
        val userId = getUserId(context)
        val analytics = FirebaseAnalytics.getInstance(context)
        // Ties later analytics events to the signed-in user id from the login store.
        analytics.setUserProperty("vpnshield_user_id", userId)
    }

    override fun onPurchaseSucceeded(
        productInfo: ProductsInfoResponse.ProductInfo,
        billingSystem: BillingSystem
    ) {
        val bundle = buildPurchaseBundle(productInfo, billingSystem)
        analytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
    }

    override fun onPurchaseStarted(
        productInfo: ProductsInfoResponse.ProductInfo,
        billingSystem: BillingSystem
    ) {
        val bundle = buildPurchaseBundle(productInfo, billingSystem)
        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }
}
