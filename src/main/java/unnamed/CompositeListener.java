/*
 * Fans each analytics event out to a list of loggers, handing it in list order to each logger
 * whose isEnabled returns true at that moment. Initialization runs once from the constructor and
 * again on every change to the default shared preferences, both times through dispatchStart. Each
 * run calls initialize with the application context on whichever loggers are enabled then. The
 * composite always reports itself as enabled. An exception from one logger leaves the callback, so
 * loggers later in the list miss that event.
 */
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
     * Read on every callback and never modified here. Its order is the order in which loggers
     * receive events.
     */
    private final List<AnalyticsLogger> loggers;
    /**
     * Kept only so preference changes can rerun initialization. Callbacks receive their own
     * arguments and do not use it.
     */
    private Context context;

    public CompositeListener(Context context, List<AnalyticsLogger> loggers) {
        this.context = context;
        this.loggers = loggers;
        // Enabled loggers are initialized before the preference listener is registered, so a
        // logger is set up before any preference change can trigger another pass.
        dispatchStart(context);
        // From here on, a change to any key of the default shared preferences reruns
        // initialization.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    private void dispatchStart(final Context context) {
        // Holds this object's monitor so overlapping runs of initialize, from the constructor or
        // from preference changes, happen one at a time. The forwarding callbacks do not take this
        // lock.
        synchronized (this) {
            initialize(context);
        }
    }


    @Override
    public void initialize(Context context) {
        // Runs on every preference change as well, so a logger that stays enabled gets initialize
        // again each time and must accept repeated calls. A logger disabled now is skipped until a
        // later pass finds it enabled.
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                // Loggers receive the application context, not the context passed in.
                logger.initialize(context.getApplicationContext());
            }
        }
    }

    /**
     * Like every forwarding callback here, this checks isEnabled per logger on each event, so
     * toggling a logger takes effect on its next event without re-registration.
     */
    @Override
    public void onPurchaseCancelled(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseCancelled(product, billingSystem);
            }
        }
    }

    @Override
    public void onVpnServerCompleted(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVpnServerCompleted(product, billingSystem);
            }
        }
    }

    @Override public void onPurchaseReceived(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseReceived(product, billingSystem);
            }
        }
    }

    @Override
    public void onVpnServerStarted(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVpnServerStarted(product, billingSystem);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Always true, so a composite placed inside another composite always receives events and
        // leaves the enabled checks to its own loggers.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored: any preference change, relevant to logging or not, triggers a full
        // initialization pass with the constructor's context.
        dispatchStart(context);
    }

    @Override
    public void onVpnStateChanged(VpnStateEvent stateEvent, VpnProfilesOrder profile) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVpnStateChanged(stateEvent, profile);
            }
        }
    }

    @Override
    public void onStoreCompleted(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onStoreCompleted(product, billingSystem);
            }
        }
    }

    @Override
    public void onError(String errorMessage, Exception e, Integer errorCode) {
        // errorCode is a boxed Integer and may be null; it is handed on unchanged.
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onError(errorMessage, e, errorCode);
            }
        }
    }

    @Override
    public void onVpnServerResult(ProductsInfoResponse.ProductInfo product, ErrorType errorType, String result, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVpnServerResult(product, errorType, result, billingSystem);
            }
        }
    }

    @Override
    public void onStoreResult(ProductsInfoResponse.ProductInfo product, ErrorType errorType, String result, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onStoreResult(product, errorType, result, billingSystem);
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


    @Override public void reset() {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.reset();
            }
        }
    }

    @Override
    public void trackLogin(String action, String status) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.trackLogin(action, status);
            }
        }
    }

    @Override
    public void onVpnServerFailed(ProductsInfoResponse.ProductInfo product, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onVpnServerFailed(product, throwable, billingSystem);
            }
        }
    }



    @Override
    public void trackFirstRun() {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.trackFirstRun();
            }
        }
    }

    @Override
    public void onStoreError(ProductError productError, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onStoreError(productError, throwable, billingSystem);
            }
        }
    }

    @Override
    public void report(Throwable throwable) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.report(throwable);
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
    public void onRestoreForbidden(ProductsInfoResponse.ProductInfo product, Throwable throwable, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onRestoreForbidden(product, throwable, billingSystem);
            }
        }
    }

    @Override
    public void onPurchaseSucceeded(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onPurchaseSucceeded(product, billingSystem);
            }
        }
    }

    @Override
    public void onRestoreTimeout(ProductsInfoResponse.ProductInfo product, BillingSystem billingSystem) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                logger.onRestoreTimeout(product, billingSystem);
            }
        }
    }

    @Override
    public void setUserId(Context context) {
        for (AnalyticsLogger logger : loggers) {
            if (logger.isEnabled()) {
                // Unlike initialize, this passes the caller's context through as given.
                logger.setUserId(context);
            }
        }
    }
}
