/*
 * Supplies a DeviceInfoSource through DeviceInfoModule, which builds a new DeviceInfoProvider for
 * the context on each call. create stores the module and a context provider. get resolves the
 * context and passes it to the static provideDeviceInfo, which fails with the given message when
 * the module returns null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Device facts for the context binding. */
public final class DeviceInfoSourceFactory implements dagger.internal.Factory<DeviceInfoSource> {
  private final DeviceInfoModule module;
  private final Provider<Context> context;

  private DeviceInfoSourceFactory(DeviceInfoModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static DeviceInfoSourceFactory create(DeviceInfoModule module, Provider<Context> context) {
    return new DeviceInfoSourceFactory(module, context);
  }

  public static DeviceInfoSource provideDeviceInfo(DeviceInfoModule module, Context context) {
    return Preconditions.checkNotNull(module.provideDeviceInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public DeviceInfoSource get() {
    return provideDeviceInfo(module, context.get());
  }
}
