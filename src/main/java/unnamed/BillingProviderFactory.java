/*
 * Each call creates a new GoogleBillingProvider for the application; OPFIab bills purchases
 * through the returned provider.
 */
package unnamed;

import android.app.Application;

import com.calrator.androidclient.util.VpnPreferences;

import org.onepf.opfiab.billing.BillingProvider;
import org.onepf.opfiab.google.GoogleBillingProvider;

/** Builds the provider OPFIab bills through: Google Play, the store BillingSystem.detect() names. */
public final class BillingProviderFactory {

    /**
     * The private constructor leaves only the static method.
     */
    private BillingProviderFactory() {
    }

    public static BillingProvider createProvider(Application application, VpnPreferences.LoginStore storeKeys, BillingManager billingManager) {
        return new GoogleBillingProvider(application);
    }
}
