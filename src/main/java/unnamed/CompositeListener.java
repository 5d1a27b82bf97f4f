package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.util.ErrorType;

import java.util.List;

/**
 * Forwards events to every enabled logger.
 */
public final class CompositeListener implements AnalyticsLogger, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Held by reference; later changes to the caller's list affect later dispatches.
     */
    private final List<AnalyticsLogger> loggers;
    private Context context;

    /**
     * Enabled loggers are initialized before the preference listener is registered.
     */
    public CompositeListener(Context context, List<AnalyticsLogger> loggers) {
        this.context = context;
        this.loggers = loggers;
        dispatchStart(context);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Only the initialize passes are serialized on this instance; event forwarding takes no lock.
     */
    private void dispatchStart(final Context context) {
        synchronized (this) {
            initialize(context);
        }
    }


    /**
     * Loggers receive the application context, never the caller's, so they cannot keep an Activity
     * alive.
     */
    @Override
    public void initialize(Context context) {
        for (AnalyticsLogger logger : loggers) {
            // isEnabled is checked on every dispatch: a logger disabled later stops receiving
            // events without being removed. One enabled later gets events but is not initialized
            // until a preference changes.
            if (logger.isEnabled()) {
                logger.initialize(context.getApplicationContext());
            }
        }
    }

    /**
     * Like every forwarding method here, it calls loggers in list order. An exception from one
     * logger propagates and skips the rest. An empty list does nothing.
     */
    @Override
    public void onPurchaseCanceled(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseCanceled(product, billingSystem);
            }
        }
    }

    @Override
    public void onPurchaseVerified(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseVerified(product, billingSystem);
            }
        }
    }

    @Override public void onPurchaseRestored(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseRestored(product, billingSystem);
            }
        }
    }

    @Override
    public void onProductShown(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onProductShown(product, billingSystem);
            }
        }
    }

    /**
     * Always true, so a composite nested in another composite always receives events.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any change in the default preferences triggers it, whatever the key. It re-runs
        // initialize on every logger enabled at that moment, so loggers can be initialized many
        // times.
        dispatchStart(context);
    }

    @Override
    public void onConnectionState(StateEvent stateEvent, Profile profile) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onConnectionState(stateEvent, profile);
            }
        }
    }

    @Override
    public void onPurchaseCompleted(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseCompleted(product, billingSystem);
            }
        }
    }

    @Override
    public void onError(String errorMessage, Exception e, Integer errorCode) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onError(errorMessage, e, errorCode);
            }
        }
    }

    @Override
    public void onVerificationError(ProductsInfoResponse.ProductInfo product, ErrorType errorType, String result, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVerificationError(product, errorType, result, billingSystem);
            }
        }
    }

    @Override
    public void onPurchaseError(ProductsInfoResponse.ProductInfo product, ErrorType errorType, String result, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseError(product, errorType, result, billingSystem);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onActivityStarted(activity);
            }
        }
    }


    @Override public void onAppStopped() {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onAppStopped();
            }
        }
    }

    @Override
    public void onAction(String action, String status) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onAction(action, status);
            }
        }
    }

    @Override
    public void onVerificationFailed(ProductsInfoResponse.ProductInfo product, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVerificationFailed(product, throwable, billingSystem);
            }
        }
    }



    @Override
    public void onAppStarted() {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onAppStarted();
            }
        }
    }

    @Override
    public void onProductError(ProductError productError, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onProductError(productError, throwable, billingSystem);
            }
        }
    }

    @Override
    public void onException(Throwable throwable) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onException(throwable);
            }
        }
    }

    @Override
    public void onPurchaseStarted(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseStarted(product, billingSystem);
            }
        }
    }

    @Override
    public void onPurchaseFailed(ProductsInfoResponse.ProductInfo product, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseFailed(product, throwable, billingSystem);
            }
        }
    }
}
