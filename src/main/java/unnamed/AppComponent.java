/*
 * Declares the dependency-injection component for the app: each inject method fills the injectable
 * fields of the object passed to it, and each no-argument method hands out an object from the
 * graph, such as preferences, analytics helpers or the login store. The inject methods are
 * overloaded by parameter type, so the overload chosen depends on the static type of the argument
 * at the call site; BillingManager, for example, calls inject(this) from its constructor before
 * using any of its injected fields.
 */
package unnamed;

import com.calrator.androidclient.activities.BaseActivity;
import com.calrator.androidclient.logic.server_select.ApiVpnServerProvider;
import com.calrator.androidclient.net.models.SupportTicketRequestData;
import com.calrator.androidclient.services.WifiMonitorService;
import com.calrator.androidclient.util.NetworkStateReceiver;

public interface AppComponent {
    Updatable getUpdatable();

    void inject(PurchaseTracker purchaseTracker);
    void inject(BillingManager billingManager);
    void inject(BaseActivity baseActivity);
    void inject(SupportTicketRequestData supportTicketRequestData);
    void inject(WifiMonitorService wifiMonitorService);
    void inject(NetworkStateReceiver networkStateReceiver);
    void inject(ApiVpnServerProvider serverProvider);
    void inject(BillingAnalyticsTracker billingAnalyticsTracker);

    com.calrator.androidclient.util.VpnPreferences.VpnDisconnector vpnDisconnector();

    WalledGardenChecker walledGardenChecker();

    CompositeListener analyticsHelper();
    ConnectionStateHelper purchaseVerifier();
    ActivityComponent activityComponent();
    AnalyticsTracker analyticsTracker();
    ProfileLoader subscriptionManager();

    com.calrator.androidclient.util.VpnPreferences vpnPreferences();
    com.calrator.androidclient.util.VpnPreferences.LoginStore loginStore();

    void inject(BaseService baseService);
    void inject(RateTarget rateTarget);
    void inject(UiTarget uiTarget);
    void inject(ServiceTarget serviceTarget);
    void inject(DialogTarget dialogTarget);
}
