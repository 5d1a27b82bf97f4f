/*
 * Object factories for account features: each method builds a new instance from the dependencies
 * handed in and returns it as the type callers ask for. So BillingChecker is seen only as a
 * FragmentListener, PurchaseVerifier as a ConnectionStateHelper and FirstRunTracker as an
 * Updatable. No instance is cached here, so any sharing depends on how these methods are called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.ContextAppSettings;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnMonitorController;
import com.calrator.androidclient.util.VpnPreferences;

/**
 * Module of the account bindings: profile fetch and load, settings, the Wi-Fi monitor, the sign-in,
 * auto-renew and purchase-verify helpers and the first-run tracker.
 */
public class AccountModule {
    ProfileFetcher provideProfileFetcher(Context context, ApiClientSource apiClient,
            VpnPreferences.LoginStore loginStore, AppSettings settings) {
        return new ProfileFetcher(context, apiClient, loginStore, settings);
    }

    ProfileLoader provideProfileLoader(Context context, ApiClientSource apiClient,
            CompositeListener analytics, ObjectMapper objectMapper, VpnPreferences.LoginStore loginStore) {
        return new ProfileLoader(context, apiClient, analytics, objectMapper, loginStore);
    }

    VpnMonitorController provideVpnMonitorController(Context context, VpnPreferences preferences) {
        return new VpnMonitorController(context, preferences);
    }

    FragmentListener provideFragmentListener(Context context, ApiClientSource apiClient,
            CompositeListener analytics, PurchaseController purchaseController) {
        // The constructor takes purchaseController before analytics, the reverse of this method's
        // parameter order.
        return new BillingChecker(context, apiClient, purchaseController, analytics);
    }

    LoginHelper provideTrialStore(Context context, ApiClientSource apiClient, CompositeListener analytics,
            ProductId productId, VpnPreferences.LoginStore loginStore) {
        // Here loginStore is passed before productId, unlike the parameter order.
        return new LoginHelper(context, apiClient, loginStore, productId, analytics);
    }

    ConnectionStateHelper providePurchaseVerifier(Context context, ApiClientSource apiClient,
            CompositeListener analytics, PurchaseController purchaseController) {
        return new PurchaseVerifier(context, apiClient, analytics, purchaseController);
    }

    AppSettings provideAppSettings(Context context) {
        // A ContextAppSettings over the given context, of which callers see only AppSettings.
        return new ContextAppSettings(context);
    }

    Updatable create(Context context, CompositeListener analytics, SharedPreferences preferences) {
        // The SharedPreferences come in from the caller rather than being taken from the context.
        return new FirstRunTracker(context, analytics, preferences);
    }
}
