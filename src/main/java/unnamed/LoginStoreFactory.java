/*
 * Dagger factory that yields the login store by delegating to ConfigModule.provideLoginStore with
 * a context and the VPN preferences. get() pulls both dependencies from their providers on each
 * call, and the static provide method rejects a null result.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The login store. */
public final class LoginStoreFactory implements dagger.internal.Factory<VpnPreferences.LoginStore> {
  private final ConfigModule module;
  private final Provider<Context> context;
  private final Provider<VpnPreferences> vpnPreferences;

  private LoginStoreFactory(ConfigModule module, Provider<Context> context, Provider<VpnPreferences> vpnPreferences) {
    this.module = module;
    this.context = context;
    this.vpnPreferences = vpnPreferences;
  }

  public static LoginStoreFactory create(ConfigModule module, Provider<Context> context, Provider<VpnPreferences> vpnPreferences) {
    return new LoginStoreFactory(module, context, vpnPreferences);
  }

  public static VpnPreferences.LoginStore provideLoginStore(ConfigModule module, Context context, VpnPreferences vpnPreferences) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so injection never hands out a null store.
    return Preconditions.checkNotNull(module.provideLoginStore(context, vpnPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public VpnPreferences.LoginStore get() {
    return provideLoginStore(module, context.get(), vpnPreferences.get());
  }
}
