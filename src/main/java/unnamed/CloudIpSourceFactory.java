/*
 * Dagger-style provider that obtains the CloudIpSource from NetworkModule on each get call, with
 * no caching in this class.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudIpSourceFactory implements Provider<CloudIpSource> {
    private final NetworkModule module;

    public CloudIpSourceFactory(NetworkModule module) {
        this.module = module;
    }

    public static CloudIpSourceFactory create(NetworkModule module) {
        return new CloudIpSourceFactory(module);
    }

    public static CloudIpSource provideCloudIpSource(NetworkModule module) {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideApiCloudIpSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CloudIpSource get() {
        return provideCloudIpSource(module);
    }
}
