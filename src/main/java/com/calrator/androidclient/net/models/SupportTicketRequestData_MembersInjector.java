package com.calrator.androidclient.net.models;

import unnamed.SupportLogCollector;

import com.calrator.androidclient.util.VpnPreferences;

import unnamed.MembersInjector;
import unnamed.u50;

/**
 * Fills the three transient fields of SupportTicketRequestData. Its constructor triggers this
 * through inject(this) before it reads any of them.
 */
public final class SupportTicketRequestData_MembersInjector implements MembersInjector<SupportTicketRequestData> {
  private final u50<VpnPreferences> vpnShieldConfigProvider;

  private final u50<VpnPreferences.LoginStore> configSignInProvider;

  private final u50<SupportLogCollector> logExtractorHelperProvider;

  public SupportTicketRequestData_MembersInjector(
      u50<VpnPreferences> vpnShieldConfigProvider,
      u50<VpnPreferences.LoginStore> configSignInProvider,
      u50<SupportLogCollector> logExtractorHelperProvider) {
    this.vpnShieldConfigProvider = vpnShieldConfigProvider;
    this.configSignInProvider = configSignInProvider;
    this.logExtractorHelperProvider = logExtractorHelperProvider;
  }

  public static MembersInjector<SupportTicketRequestData> create(
      u50<VpnPreferences> vpnShieldConfigProvider,
      u50<VpnPreferences.LoginStore> configSignInProvider,
      u50<SupportLogCollector> logExtractorHelperProvider) {
    return new SupportTicketRequestData_MembersInjector(
        vpnShieldConfigProvider, configSignInProvider, logExtractorHelperProvider);
  }

  /**
   * Each call takes one value from each provider. The three assignments do not depend on one
   * another, so their order does not matter.
   */
  @Override
  public void injectMembers(SupportTicketRequestData instance) {
    injectVpnShieldConfig(instance, vpnShieldConfigProvider.get());
    injectConfigSignIn(instance, configSignInProvider.get());
    injectLogExtractorHelper(instance, logExtractorHelperProvider.get());
  }

  /**
   * These static setters write package-private fields directly, so this class has to stay in the
   * same package as SupportTicketRequestData.
   */
  public static void injectVpnShieldConfig(
      SupportTicketRequestData instance, VpnPreferences vpnShieldConfig) {
    instance.vpnShieldConfig = vpnShieldConfig;
  }

  public static void injectConfigSignIn(
      SupportTicketRequestData instance, VpnPreferences.LoginStore configSignIn) {
    instance.configSignIn = configSignIn;
  }

  public static void injectLogExtractorHelper(
      SupportTicketRequestData instance, SupportLogCollector logExtractorHelper) {
    instance.logExtractorHelper = logExtractorHelper;
  }
}
