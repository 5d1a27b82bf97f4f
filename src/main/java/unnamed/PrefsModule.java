/*
 * Dagger module methods for the rate and support features: the store-page helper, the rate store,
 * the premium dialog helper, the log collector, the support e-mail intent factory and the
 * screenshot encoder. Each call builds a new object.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

/** Module of the rating and support-mail bindings. */
public class PrefsModule {
    OpenStoreHelper createOpenStoreHelper(Context context) {
        return new OpenStoreHelper(context, new PlayStoreReviewIntentFactory());
    }

    VpnPreferences.AppRateStore provideAppRateStore(Context context, VpnPreferences vpnPreferences) {
        // Creates an inner-class instance, so the store is bound to this VpnPreferences object.
        return vpnPreferences.new AppRateStore(context);
    }

    PremiumDialogHelper createPremiumDialogHelper(VpnPreferences.AppRateStore rateStore) {
        // The PremiumDialogHelper is a RateAppStore backed by the rate store.
        return new RateAppStore(rateStore);
    }

    SupportLogCollector provideLogExtractor(Context context) {
        return new SupportLogCollector(context);
    }

    IntentFactory provideSupportIntentFactory(Context context, VpnPreferences.LoginStore loginStore,
            VpnPreferences vpnPreferences, SupportLogCollector logCollector, DeviceInfoSource deviceInfo) {
        return new TechnicalInfoEmailBuilder(context, loginStore, vpnPreferences, logCollector, deviceInfo);
    }

    ScreenshotEncoder provideScreenshotEncoder() {
        return new ScreenshotEncoder();
    }
}
