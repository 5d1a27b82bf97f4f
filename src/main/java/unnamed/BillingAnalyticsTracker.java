/*
 * Turns purchase-flow callbacks from PurchaseTracker into analytics events and sends them through
 * one AnalyticsClient, which initialize builds once under a lock. Each stage callback creates a
 * timestamped AnalyticsEvent, adds price fields from the product and hands it to sendEvent, which
 * appends device and store fields and sends it with the shared userProfile. Error callbacks first
 * add error fields through reportEvent, reportFailureEvent or addErrorDetails. The userProfile is
 * keyed by the current billing system name and carries identity attributes from the login store
 * and trackLogin, which reset partly removes. Failed sends go to the callback as non-fatal
 * reports.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.util.ErrorType;
import com.calrator.androidclient.util.analytics.non_fatal.SeoulNonFatal;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.onepf.opfiab.model.billing.SkuDetails;

public class BillingAnalyticsTracker extends PurchaseTracker {
    /**
     * Null until initialize builds it; sendEvent calls it directly, so no event may be sent before
     * initialize has run.
     */
    private AnalyticsClient analytics;
    /**
     * Replaced by refreshBillingSystem whenever the billing system name no longer matches its
     * cookie, so code must read this field each time rather than keep the object.
     */
    private UserProfileData userProfile = UserProfileData.create();
    private Context appContext;
    /**
     * Receives a SeoulNonFatal for each send that the analytics client reports as failed.
     */
    private AnalyticsLogger callback;
    /**
     * Filled by the injection call in the constructor; addDeviceDetails reads it for every event,
     * so it must be injected before any event is sent.
     */
    @Inject
    DeviceInfoSource deviceInfo;

    /**
     * The injection runs before initialize so deviceInfo is set before anything can send an event.
     */
    public BillingAnalyticsTracker(Context context, AnalyticsLogger callback) {
        super(context);
        ((BaseVpnApplication) context.getApplicationContext()).getAppComponent().inject(this);
        // appContext must be assigned before initialize, which passes it to the builder and to
        // refreshBillingSystem.
        appContext = context.getApplicationContext();
        this.callback = callback;
        initialize(context);
    }

    /**
     * The five stage callbacks share one shape: the stage name from stageName becomes the event
     * name, price fields are added, then sendEvent adds device fields and sends it.
     */
    @Override
    public void onPurchaseStarted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        String eventName = stageName(AnalyticsLogger.PurchaseStage.STARTED);
        AnalyticsEvent event = new AnalyticsEvent(eventName, new Date());
        addPriceDetails(productInfo, event, store);
        sendEvent(event, store);
    }

    @Override
    public void onStoreCompleted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        String eventName = stageName(AnalyticsLogger.PurchaseStage.STORE_COMPLETED);
        AnalyticsEvent event = new AnalyticsEvent(eventName, new Date());
        addPriceDetails(productInfo, event, store);
        sendEvent(event, store);
    }

    @Override
    public void onVpnServerStarted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        String eventName = stageName(AnalyticsLogger.PurchaseStage.VPNSERVER_STARTED);
        AnalyticsEvent event = new AnalyticsEvent(eventName, new Date());
        addPriceDetails(productInfo, event, store);
        sendEvent(event, store);
    }

    @Override
    public void onVpnServerCompleted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        String eventName = stageName(AnalyticsLogger.PurchaseStage.VPNSERVER_COMPLETED);
        AnalyticsEvent event = new AnalyticsEvent(eventName, new Date());
        addPriceDetails(productInfo, event, store);
        sendEvent(event, store);
    }

    @Override
    public void onPurchaseSucceeded(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        String eventName = stageName(AnalyticsLogger.PurchaseStage.SUCCEED);
        AnalyticsEvent event = new AnalyticsEvent(eventName, new Date());
        addPriceDetails(productInfo, event, store);
        sendEvent(event, store);
    }

    /**
     * The lock makes sure only one client is built even if initialize runs from several threads;
     * later calls skip the build but still refresh the profile key and re-add the login identity.
     */
    @Override
    public void initialize(Context context) {
        synchronized (this) {
            if (analytics == null) {
                // The builder takes the application context kept in appContext, while build gets
                // the context passed in; the endpoint is read from remote config at this moment
                // only.
                analytics = AnalyticsBuilder.builder(appContext).build(context, "app-domain.example", FirebaseRemoteConfigHelper.INSTANCE.getSeoulAnalyticsEndpoint());
                // Messages that come with a throwable are logged at debug level, those without one
                // as warnings.
                analytics.setLogListener(new LogListener() {
                    @Override
                    public void log(String s, Throwable tr) {
                        if (tr != null) {
                            LogRouter.logDebug(AnalyticsClient.class, s, tr);
                        } else {
                            LogRouter.logWarning(AnalyticsClient.class, s);
                        }
                    }
                });
            }
            // Runs on every initialize so a changed billing system gets a new profile before
            // identity attributes are added to it.
            refreshBillingSystem();
            addUserIdentity();
        }
    }

    /**
     * Product-list errors are sent as a general_error event with a problem_code from problemCode
     * and, when a cause is given, its message and billing-related frames.
     */
    @Override
    public void onStoreError(ProductError error, Throwable cause, BillingSystem store) {
        AnalyticsEvent event = new AnalyticsEvent("general_error", new Date());
        event.putProperty("problem_code", problemCode(error));
        addErrorDetails(cause, store, event);
    }

    /**
     * Store results are always reported under the CANCELLED stage, with the ErrorType turned into
     * reason_code by reportFailureEvent.
     */
    @Override
    public void onStoreResult(ProductsInfoResponse.ProductInfo productInfo, ErrorType error, String description, BillingSystem store) {
        reportFailureEvent(AnalyticsLogger.PurchaseStage.CANCELLED, error, description, productInfo, store);
    }

    @Override
    public void onVpnServerFailed(ProductsInfoResponse.ProductInfo productInfo, Throwable cause, BillingSystem store) {
        reportEvent(AnalyticsLogger.ErrorEvent.PURCHASE_RESTORE_ERROR.toString(), productInfo, cause, store);
    }

    @Override
    public void onVpnServerResult(ProductsInfoResponse.ProductInfo productInfo, ErrorType error, String reason, BillingSystem storeType) {
        reportFailureEvent(AnalyticsLogger.PurchaseStage.VPNSERVER_FAILED, error, reason, productInfo, storeType);
    }

    /**
     * With a null throwable no problem_details is added, but the event is still sent; every error
     * path ends in the send here.
     */
    private void addErrorDetails(Throwable error, BillingSystem store, AnalyticsEvent event) {
        if (error != null) {
            StackTraceElement[] trace = error.getStackTrace();
            // Only up to five frames whose class names contain billing are kept, so the text stays
            // short and points at the purchase code.
            String billingTrace = billingStackTrace(trace);
            String details = error.getMessage() + "\nStacktrace: " + billingTrace;
            event.putProperty("problem_details", details);
        }
        sendEvent(event, store);
    }

    /**
     * is_voucher_used is always 0; with a null product nothing else is added, and with a null
     * price amount_paid and currency are left out while days and the comment are still added.
     */
    private void addPriceDetails(ProductsInfoResponse.ProductInfo productInfo, AnalyticsEvent event, BillingSystem store) {
        event.putProperty("is_voucher_used", "0");
        if (productInfo != null) {
            BigDecimal amountPaid = productInfo.getPrice();
            if (amountPaid != null) {
                // Rounds up to two places toward positive infinity, so a price of 4.991 becomes
                // 5.00 and 4.99 stays 4.99.
                event.putProperty("amount_paid", amountPaid.setScale(2, BigDecimal.ROUND_CEILING).toString());
                event.putProperty("currency", productInfo.getCurrencyName());
            }
            event.putProperty("days_extended", String.valueOf(productInfo.getDaysAdded()));
            String comment;
            SkuDetails storeDetails = productInfo.getStoreDetails();
            if (storeDetails != null) {
                // The store price from SkuDetails goes into a free-text comment, separate from the
                // server price in amount_paid.
                comment = "original price: " + storeDetails.getPrice();
            } else {
                comment = "original price: unknown";
            }
            event.putProperty("comments", comment);
        }
    }

    /**
     * Adds the same device fields to every event; the store must not be null, because a switch on
     * a null enum throws NullPointerException.
     */
    private void addDeviceDetails(AnalyticsEvent event, BillingSystem store) {
        event.putProperty("os", "Android");
        event.putProperty("os_ver", deviceInfo.getOsVersion());
        event.putProperty("app_ver", deviceInfo.getAppVersion());
        event.putProperty("language", deviceInfo.getAppLanguage());
        event.putProperty("country", deviceInfo.getCountryName());
        event.putProperty("country_iso_code", deviceInfo.getCountryCode());
        event.putProperty("device_group", deviceInfo.getDeviceType());
        event.putProperty("device_version_description", deviceInfo.getFirmwareDescription());
        event.putProperty("device_cpu_abi", deviceInfo.getCpuAbi());
        event.putProperty("device_manufacturer", deviceInfo.getDeviceManufacturer());
        event.putProperty("device_firmware_build_tags", deviceInfo.getFirmwareTags());
        event.putProperty("device_ip", deviceInfo.getPublicIp());
        String storeName;
        switch (store) {
            case GOOGLE:
                storeName = "google";
                break;
            case SAMSUNG:
                storeName = "samsung";
                break;
            case AMAZON:
                storeName = "amazon";
                break;
            case PAYPAL:
                storeName = "paypal";
                break;
            case FREE_GOOGLE:
                storeName = "paypal";
                break;
            case PAYMENTWALL:
                storeName = "paymentwall";
                break;
            // Billing systems not listed here are sent with an empty store name.
            default:
                storeName = "";
        }
        event.putProperty("store", storeName);
    }

    /**
     * Every event leaves through this method, so the device and store fields are always the last
     * ones added, after price and error fields.
     */
    private void sendEvent(AnalyticsEvent event, BillingSystem store) {
        addDeviceDetails(event, store);
        // Logs the whole event and profile as a warning before sending, independent of whether the
        // send succeeds.
        LogRouter.logWarning(BillingAnalyticsTracker.class, event + ", " + userProfile + ", billingSystem : " + store);
        analytics.send(event, userProfile, new ResultCallback() {

            @Override
            public void onFailure(AnalyticsResult result) {
                // Only failures are acted on; success is ignored.
                callback.report(new SeoulNonFatal(result.getMessage()));
            }

            @Override
            public void onSuccess(AnalyticsResult result) {
            }
        });
    }

    @Override
    public void onError(String message, Exception error, Integer code) {

    }

    /**
     * Name and email go into the profile object current after the refresh, so they land under the
     * right billing system key.
     */
    private void identifyUser(String fullName, String email) {
        refreshBillingSystem();
        putAttribute("name", fullName);
        putAttribute("email", email);
    }

    /**
     * Keeps the profile matched to the billing system: when the name from AppUtils differs from
     * the profile cookie, the field is set to the profile that forId returns for the new name.
     */
    private void refreshBillingSystem() {
        String billingSystemId = AppUtils.getBillingSystemName(appContext);
        if (!userProfile.getCookie().equals(billingSystemId)) {
            userProfile = UserProfileData.forId(billingSystemId);
        }
    }

    /**
     * Reads identity from loginStore, held by the superclass; id and vpn_user_id both get the user
     * id, and empty or null values are skipped so they never overwrite with blanks.
     */
    private void addUserIdentity() {
        String userId = loginStore.getUserId();
        String email = loginStore.getUserEmail();
        String vpnLogin = loginStore.getWebLogin();
        if (!TextUtils.isEmpty(userId)) {
            putAttribute("id", userId);
            putAttribute("vpn_user_id", userId);
        }
        if (!TextUtils.isEmpty(email)) putAttribute("email", email);
        if (!TextUtils.isEmpty(vpnLogin)) putAttribute("vpn_login", vpnLogin);
    }

    /**
     * Removes the key straight from the profile's property map.
     */
    private void removeAttribute(String key) {
        userProfile.getProperties().remove(key);
    }

    private void putAttribute(String key, String value) {
        userProfile.put(key, value);
    }

    @Override
    public void trackLogin(String fullName, String email) {
        refreshBillingSystem();
        identifyUser(fullName, email);
    }

    /**
     * Removes name, email and id from the current profile; vpn_user_id and vpn_login are not
     * touched here.
     */
    @Override
    public void reset() {
        removeAttribute("name");
        removeAttribute("email");
        removeAttribute("id");
    }

    @Override
    public void trackFirstRun() {
        // The store for the first-run event comes from BillingSystem.detect, since no purchase is
        // in progress.
        sendEvent(new AnalyticsEvent("first_run", new Date()), BillingSystem.detect());
    }

    /**
     * Maps each product error to a fixed problem_code text; values not listed give unknown, and a
     * null error throws NullPointerException from the switch.
     */
    private String problemCode(ProductError error) {
        switch (error) {
            case SERVER_NOT_AVAILABLE:
                return "server_is_not_available";
            case NO_PRODUCTS_FROM_STORE:
                return "no_subsc_from_store";
            case NO_PRODUCTS_FROM_SERVER:
                return "no_subsc_from_server";
            case NO_COMMON_PRODUCTS_WITH_STORE:
                return "no_common_subscr_with_store";
            case OTHER:
                return "other";
            default:
                return "unknown";
        }
    }

    /**
     * Scans frames in order and joins matches with newlines, so frames x.BillingA, y.Other,
     * z.billing.B give "x.BillingA…\nz.billing.B…"; the match ignores case because the class name
     * is lowered first.
     */
    private String billingStackTrace(StackTraceElement[] stackTrace) {
        String billingTrace = "";
        int billingTraceCount = 0;

        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName().toLowerCase(Locale.ENGLISH);
            if (className.contains("billing")) {
                billingTrace = billingTrace + (billingTraceCount == 0 ? "" : "\n") + element.toString();
                ++billingTraceCount;
            }
            // Checked after each frame, so the loop stops as soon as the fifth match is added.
            if (billingTraceCount >= 5) {
                break;
            }
        }

        return billingTrace;
    }

    @Override
    public void onRestoreForbidden(ProductsInfoResponse.ProductInfo productInfo, Throwable cause, BillingSystem store) {
        reportEvent(AnalyticsLogger.ErrorEvent.PURCHASE_FORBIDDEN.toString(), productInfo, cause, store);
    }

    /**
     * Delegates to the superclass, so stage names come from PurchaseTracker.
     */
    @Override
    protected String stageName(AnalyticsLogger.PurchaseStage stage) {
        return super.stageName(stage);
    }

    @Override
    public void onRestoreTimeout(ProductsInfoResponse.ProductInfo productInfo, BillingSystem store) {
        // A timeout has no throwable, so the event carries price fields but no problem_details.
        reportEvent(AnalyticsLogger.ErrorEvent.PURCHASE_RESTORE_TIMEOUT.toString(), productInfo, null, store);
    }

    /**
     * Used for error events named by an ErrorEvent value: price fields first, then error fields,
     * then the send.
     */
    private void reportEvent(String eventAction, ProductsInfoResponse.ProductInfo productInfo, Throwable error, BillingSystem store) {
        AnalyticsEvent event = new AnalyticsEvent(eventAction, new Date());
        addPriceDetails(productInfo, event, store);
        addErrorDetails(error, store, event);
    }

    /**
     * Builds a stage event with price fields plus reason_code and reason_details; the description
     * is put in as given.
     */
    private void reportFailureEvent(AnalyticsLogger.PurchaseStage purchaseStage, ErrorType error, String description, ProductsInfoResponse.ProductInfo product, BillingSystem store) {
        String eventAction = stageName(purchaseStage);
        AnalyticsEvent event = new AnalyticsEvent(eventAction, new Date());
        addPriceDetails(product, event, store);
        // Stays unknown for a null ErrorType and for any value other than USER and
        // PAYMENT_VERIFICATION_ERROR.
        String errorDescription = "unknown";

        if (error != null) {
            switch (error) {
                case USER:
                    errorDescription = "user";
                    break;
                case PAYMENT_VERIFICATION_ERROR:
                    errorDescription = "payment_verification_error";
                    break;
            }
        }
        event.putProperty("reason_code", errorDescription);
        event.putProperty("reason_details", description);
        sendEvent(event, store);
    }
}
