/*
 * Each call returns a new DeviceInfoProvider over the given context; nothing is cached.
 */
package unnamed;

import android.content.Context;

/** The device and app facts that analytics and support mail carry. */
public class DeviceInfoModule {
    public DeviceInfoSource provideDeviceInfo(Context context) {
        return new DeviceInfoProvider(context);
    }
}
