/*
 * Component contract: the inject methods fill the injected fields of an existing screen or
 * fragment, getSettings hands out the bound AppSettings, and two methods open child graphs built
 * on a module supplied by the caller.
 */
package unnamed;

import com.core.androidclient.util.AppSettings;
import com.calrator.androidclient.activities.BasePurchaseActivity;
import com.calrator.androidclient.activities.PurchaseActivity;
import com.calrator.androidclient.activities.RestorePurchaseActivity;
import com.calrator.androidclient.activities.SignInActivity;
import com.calrator.androidclient.fragments.rate.BaseRateDialogFragment;

/**
 * Entry points of this component; the inject overloads are picked by the argument's compile-time
 * type.
 */
public interface ActivityComponent {
    /**
     * Under Dagger members injection, only the fields of the declared type and its superclasses
     * are filled. So the BasePurchaseActivity overload leaves fields declared in PurchaseActivity
     * empty.
     */
    void inject(PurchaseActivity purchaseActivity);
    /**
     * A PurchaseActivity held in a BasePurchaseActivity variable resolves to this overload, not
     * the one above.
     */
    void inject(BasePurchaseActivity basePurchaseActivity);

    void inject(SignInActivity signInActivity);

    void inject(RestorePurchaseActivity restorePurchaseActivity);

    void inject(BaseRateDialogFragment baseRateDialogFragment);

    void inject(FeedbackFragment feedbackFragment);

    HomeActivityInjector homeActivityInjector(ServiceProviderModule module);

    AppSettings getSettings();

    /**
     * Each child accessor takes the module instance it should use.
     */
    ChooserSubcomponent chooserSubcomponent(ChooserModule module);

}
