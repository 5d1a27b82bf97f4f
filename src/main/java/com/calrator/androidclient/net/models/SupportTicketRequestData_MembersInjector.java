/*
 * Dagger-generated member injector for SupportTicketRequestData. It holds one provider per
 * injected field and, in injectMembers, takes a value from each and writes it straight into the
 * target's package-private fields. The static inject methods let other generated code set a single
 * field without going through a provider.
 */
package com.calrator.androidclient.net.models;

import unnamed.SupportLogCollector;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SupportTicketRequestData_MembersInjector implements MembersInjector<SupportTicketRequestData> {
  private final Provider<VpnPreferences> vpnShieldConfigProvider;

  private final Provider<VpnPreferences.LoginStore> loginStoreProvider;

  private final Provider<SupportLogCollector> logExtractorHelperProvider;

  public SupportTicketRequestData_MembersInjector(
      Provider<VpnPreferences> vpnShieldConfigProvider,
      Provider<VpnPreferences.LoginStore> loginStoreProvider,
      Provider<SupportLogCollector> logExtractorHelperProvider) {
    this.vpnShieldConfigProvider = vpnShieldConfigProvider;
    this.loginStoreProvider = loginStoreProvider;
    this.logExtractorHelperProvider = logExtractorHelperProvider;
  }

  public static MembersInjector<SupportTicketRequestData> create(
      Provider<VpnPreferences> vpnShieldConfigProvider,
      Provider<VpnPreferences.LoginStore> loginStoreProvider,
      Provider<SupportLogCollector> logExtractorHelperProvider) {
    return new SupportTicketRequestData_MembersInjector(
        vpnShieldConfigProvider, loginStoreProvider, logExtractorHelperProvider);
  }

  /**
   * Calls get() on each provider once per call, in the order preferences, login store, log
   * collector; whether a call returns a shared or a new object depends on the provider's binding.
   */
  @Override
  public void injectMembers(SupportTicketRequestData instance) {
    injectVpnShieldConfig(instance, vpnShieldConfigProvider.get());
    injectLoginStore(instance, loginStoreProvider.get());
    injectLogExtractorHelper(instance, logExtractorHelperProvider.get());
  }

  /**
   * Writes directly to the field, which is why that field cannot be private.
   */
  public static void injectVpnShieldConfig(
      SupportTicketRequestData instance, VpnPreferences vpnShieldConfig) {
    instance.vpnShieldConfig = vpnShieldConfig;
  }

  public static void injectLoginStore(
      SupportTicketRequestData instance, VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectLogExtractorHelper(
      SupportTicketRequestData instance, SupportLogCollector logExtractorHelper) {
    instance.logExtractorHelper = logExtractorHelper;
  }
}
