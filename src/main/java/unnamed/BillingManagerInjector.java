/*
 * Member-injection helpers, each writing one field of BillingManager. Several parameters go into
 * fields with other names: the CompositeListener into analytics, the ProfileFetcher into settings,
 * the VpnPreferences into websitePaymentSettings and the LoginStore into storeKeys. Check the
 * body, not the method name, before changing one.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnPreferences;

/** Writes BillingManager's injected fields. */
public final class BillingManagerInjector {
  public static void injectSettingsRepo(BillingManager instance, CompositeListener settingsRepo) {
    instance.analytics = settingsRepo;
  }

  public static void injectAppSettings(BillingManager instance, ProfileFetcher appSettings) {
    instance.settings = appSettings;
  }

  public static void injectVpnPreferences(BillingManager instance, VpnPreferences vpnPreferences) {
    instance.websitePaymentSettings = vpnPreferences;
  }

  public static void injectLoginStore(BillingManager instance, VpnPreferences.LoginStore loginStore) {
    instance.storeKeys = loginStore;
  }

  public static void injectSessionProvider(BillingManager instance, ApiClientSource sessionProvider) {
    // The ApiClientSource is stored as apiProvider.
    instance.apiProvider = sessionProvider;
  }

  public static void injectAccountSource(BillingManager instance, PurchaseStorage accountSource) {
    instance.purchaseStorage = accountSource;
  }

  public static void injectPurchaseController(BillingManager instance, PurchaseController purchaseController) {
    // The PurchaseController is stored as subscriptionListener.
    instance.subscriptionListener = purchaseController;
  }

  public static void injectObjectMapper(BillingManager instance, ObjectMapper objectMapper) {
    instance.mapper = objectMapper;
  }
}
