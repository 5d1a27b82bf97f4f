package unnamed;

import com.calrator.androidclient.util.VpnPreferences.AppRateStore;

public final class ProviderFactory implements Provider2<PremiumDialogHelper> {
    public static PremiumDialogHelper provide(DialogModule module, AppRateStore rateStore) {
        // The module's result goes through d30.a with the null-return message, then is cast.
        return (PremiumDialogHelper) d30.a(module.createPremiumDialogHelper(rateStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
