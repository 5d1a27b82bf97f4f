/*
 * Static provider that gets the PremiumDialogHelper from PrefsModule and refuses a null result.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.calrator.androidclient.util.VpnPreferences.AppRateStore;

public final class PremiumDialogHelperFactory {
    public static PremiumDialogHelper provide(PrefsModule module, AppRateStore rateStore) {
        // The module's result goes through Preconditions.checkNotNull with the null-return message, then is cast.
        return (PremiumDialogHelper) Preconditions.checkNotNull(module.createPremiumDialogHelper(rateStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
