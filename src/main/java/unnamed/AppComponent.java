package unnamed;

import com.calrator.androidclient.activities.BaseActivity;
import com.calrator.androidclient.logic.server_select.ApiVpnServerProvider;
import com.calrator.androidclient.net.models.SupportTicketRequestData;
import com.calrator.androidclient.services.WifiMonitorService;
import com.calrator.androidclient.util.NetworkStateReceiver;

public interface AppComponent {
    Updatable getUpdatable();

    void inject(LoginScreen loginScreen);
    void inject(PurchaseTracker purchaseTracker);
    /**
     * Must run before BillingManager uses any injected field, so the constructor calls it first.
     */
    void inject(BillingManager billingManager);
    void inject(BaseActivity baseActivity);
    void inject(SupportTicketRequestData supportTicketRequestData);
    void inject(WifiMonitorService wifiMonitorService);
    void inject(NetworkStateReceiver networkStateReceiver);
    void inject(ServerListScreen serverListScreen);
    void inject(ApiVpnServerProvider serverProvider);
    void inject(ProfileScreen profileScreen);
    void inject(SupportScreen profileScreen);
    void inject(SplashScreen profileScreen);
    void inject(BillingAnalyticsTracker billingAnalyticsTracker);

    /**
     * The full package name is needed here because VpnPreferences is not imported in this file.
     */
    com.calrator.androidclient.util.VpnPreferences.VpnDisconnector getVpnDisconnector();

    WalledGardenChecker getWalledGardenDetector();

    CompositeListener getAnalytics();
    ConnectionStateHelper getConnectionState();
    AppComponent2 getDataComponent();
    AnalyticsTracker getAnalyticsTracker();
    ProfileLoader getProfileLoader();

    com.calrator.androidclient.util.VpnPreferences getVpnPreferences();
    com.calrator.androidclient.util.VpnPreferences.LoginStore getLoginStore();
}
