/*
 * provideService is static and returns a new Service on each call.
 */
package unnamed;

/** Module of SingletonProvider's binding; nothing in the app asks for it yet. */
public class ServiceModule {
    static Service provideService() {
        return new Service();
    }
}
