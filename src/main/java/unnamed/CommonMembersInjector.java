/*
 * Static setters that each write one dependency straight into a BaseService field, so those fields
 * must be visible from this package. They check neither null nor call order, so each field holds
 * whatever the last call passed.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.util.VpnPreferences;

/** Writes the members that every BaseService takes. */
public final class CommonMembersInjector {
  public static void injectErrorReporter(BaseService instance, CompositeListener errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectObjectMapper(BaseService instance, ObjectMapper objectMapper) {
    instance.objectMapper = objectMapper;
  }

  public static void injectApiClient(BaseService instance, ApiClientSource apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectVpnPreferences(BaseService instance, VpnPreferences vpnPreferences) {
    instance.vpnPreferences = vpnPreferences;
  }

  public static void injectLoginStore(BaseService instance, VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }
}
