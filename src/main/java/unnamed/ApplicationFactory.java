/*
 * Provides the app's BaseVpnApplication for dependency injection: get delegates to the static
 * provideApplication, which reads the instance from the helper and rejects null.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.calrator.androidclient.BaseVpnApplication;

public final class ApplicationFactory implements Provider<BaseVpnApplication> {

    private final AppContextHelper helper;

    public ApplicationFactory(AppContextHelper helper) {
        this.helper = helper;
    }

    @Override
    public BaseVpnApplication get() {
        return provideApplication(helper);
    }

    public static ApplicationFactory create(AppContextHelper helper) {
        return new ApplicationFactory(helper);
    }

    public static BaseVpnApplication provideApplication(AppContextHelper helper) {
        BaseVpnApplication app = helper.getApp();
        // Throws a NullPointerException with this message when the helper has no application, so
        // injected code never receives null.
        Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
        return app;
    }
}
