/*
 * Graph factory for VpnPreferences. It holds providers for the context, the shared preferences and
 * an ObjectMapper. Each get pulls all three and hands them to ConfigModule.provideVpnPreferences.
 * Nothing is cached, so every get asks the module again, and a null result throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrator.androidclient.util.VpnPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The app preferences. */
public final class VpnPreferencesFactory implements dagger.internal.Factory<VpnPreferences> {
  private final ConfigModule module;
  private final Provider<Context> context;
  private final Provider<SharedPreferences> preferences;
  private final Provider<ObjectMapper> objectMapper;

  private VpnPreferencesFactory(ConfigModule module, Provider<Context> context, Provider<SharedPreferences> preferences, Provider<ObjectMapper> objectMapper) {
    this.module = module;
    this.context = context;
    this.preferences = preferences;
    this.objectMapper = objectMapper;
  }

  /**
   * The only way to make an instance, since the constructor is private. create stores the
   * providers and calls none of them, so the preferences store and the ObjectMapper are not
   * resolved until the first get.
   */
  public static VpnPreferencesFactory create(ConfigModule module, Provider<Context> context, Provider<SharedPreferences> preferences, Provider<ObjectMapper> objectMapper) {
    return new VpnPreferencesFactory(module, context, preferences, objectMapper);
  }

  public static VpnPreferences provideVpnPreferences(ConfigModule module, Context context, SharedPreferences preferences, ObjectMapper objectMapper) {
    return Preconditions.checkNotNull(module.provideVpnPreferences(context, preferences, objectMapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public VpnPreferences get() {
    return provideVpnPreferences(module, context.get(), preferences.get(), objectMapper.get());
  }
}
