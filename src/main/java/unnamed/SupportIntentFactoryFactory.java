/*
 * Supplies the support mail's IntentFactory to the dependency graph. The factory holds providers
 * for the context, login store, preferences, log collector and device info. On each get it pulls a
 * current value from every provider and asks PrefsModule to build the IntentFactory. This class
 * caches nothing, so repeated gets reach the module repeatedly.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The support and rating mail builder. */
public final class SupportIntentFactoryFactory implements dagger.internal.Factory<IntentFactory> {
  private final PrefsModule module;
  private final Provider<Context> context;
  private final Provider<VpnPreferences.LoginStore> loginStore;
  private final Provider<VpnPreferences> vpnPreferences;
  private final Provider<SupportLogCollector> logCollector;
  private final Provider<DeviceInfoSource> deviceInfo;

  private SupportIntentFactoryFactory(PrefsModule module, Provider<Context> context, Provider<VpnPreferences.LoginStore> loginStore, Provider<VpnPreferences> vpnPreferences, Provider<SupportLogCollector> logCollector, Provider<DeviceInfoSource> deviceInfo) {
    this.module = module;
    this.context = context;
    this.loginStore = loginStore;
    this.vpnPreferences = vpnPreferences;
    this.logCollector = logCollector;
    this.deviceInfo = deviceInfo;
  }

  /**
   * The only way to make an instance, since the constructor is private. It stores the six
   * arguments and calls none of the providers, so nothing is resolved until get.
   */
  public static SupportIntentFactoryFactory create(PrefsModule module, Provider<Context> context, Provider<VpnPreferences.LoginStore> loginStore, Provider<VpnPreferences> vpnPreferences, Provider<SupportLogCollector> logCollector, Provider<DeviceInfoSource> deviceInfo) {
    return new SupportIntentFactoryFactory(module, context, loginStore, vpnPreferences, logCollector, deviceInfo);
  }

  /**
   * Static form for callers that already hold resolved values. A null from the module throws a
   * NullPointerException with the message below instead of reaching the graph.
   */
  public static IntentFactory provideSupportIntentFactory(PrefsModule module, Context context, VpnPreferences.LoginStore loginStore, VpnPreferences vpnPreferences, SupportLogCollector logCollector, DeviceInfoSource deviceInfo) {
    return Preconditions.checkNotNull(module.provideSupportIntentFactory(context, loginStore, vpnPreferences, logCollector, deviceInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public IntentFactory get() {
    // The providers are read in argument order each time, and the module is called again for every
    // injection.
    return provideSupportIntentFactory(module, context.get(), loginStore.get(), vpnPreferences.get(), logCollector.get(), deviceInfo.get());
  }
}
