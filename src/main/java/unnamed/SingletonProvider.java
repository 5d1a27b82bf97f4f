/*
 * Provider with one shared instance. Each get() calls ServiceModule.provideService() again, and
 * Dagger's checkNotNull throws NullPointerException if that returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonProvider implements Provider<Service> {
    private static final SingletonProvider instance = new SingletonProvider();

    public static SingletonProvider getInstance() {
        return instance;
    }

    public static Service provide() {
        Service service = ServiceModule.provideService();
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    @Override
    public Service get() {
        return provide();
    }
}
