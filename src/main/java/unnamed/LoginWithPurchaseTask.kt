/*
 * Logs in with a purchase receipt. When a purchase arrives, it first fetches the user id on a
 * background task. It then builds the receipt request from the context, the purchase and the id,
 * and hands the request to the inherited login call.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.calrator.androidclient.net.models.login_logout.LoginWithReceiptRequestData
import com.calrator.androidclient.util.VpnPreferences
import org.onepf.opfiab.model.billing.Purchase

class LoginWithPurchaseTask(
    appContext: Context,
    factory: ApiClientSource,
    analyticsHelper: CompositeListener,
    billingManager: BillingManager,
    loginStore: VpnPreferences.LoginStore,
    currentPurchaseProvider: PurchaseController
) : BaseLoginTask(
    appContext,
    factory,
    analyticsHelper,
    billingManager,
    loginStore,
    currentPurchaseProvider
), LoginCallback {
    /**
     * Lint flags the anonymous AsyncTask because it keeps a reference to this task.
     */
    @SuppressLint("StaticFieldLeak")
    override fun onPurchase(purchase: Purchase?) {
        object : UserIdFetchTask() {
            override fun onPostExecute(userId: String) {
                super.onPostExecute(userId)
                val data = LoginWithReceiptRequestData.createRequestData(
                    context, purchase, userId
                )
                loginWithPurchase(data)
            }
        }.execute(context.applicationContext)
    }
}
