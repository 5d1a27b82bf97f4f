// Stand-in for the OPFIab billing library (not served): the facade. Every event goes to the one
// listener of the Configuration, on the main thread; helpers throw before init. See StandInStore
// for what the store sells and that nothing is ever paid.
package org.onepf.opfiab;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.onepf.opfiab.api.ActivityIabHelper;
import org.onepf.opfiab.api.IabHelper;
import org.onepf.opfiab.api.SimpleIabHelper;
import org.onepf.opfiab.billing.BillingProvider;
import org.onepf.opfiab.listener.BillingListener;
import org.onepf.opfiab.model.Configuration;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SkuDetails;
import org.onepf.opfiab.model.event.SetupResponse;
import org.onepf.opfiab.model.event.SetupStartedEvent;
import org.onepf.opfiab.model.event.billing.ConsumeResponse;
import org.onepf.opfiab.model.event.billing.InventoryResponse;
import org.onepf.opfiab.model.event.billing.PurchaseRequest;
import org.onepf.opfiab.model.event.billing.PurchaseResponse;
import org.onepf.opfiab.model.event.billing.SkuDetailsResponse;
import org.onepf.opfiab.model.event.billing.Status;
import org.onepf.opfiab.verification.VerificationResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OPFIab {
    private static Configuration configuration;
    private static BillingProvider provider;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private OPFIab() {
    }

    public static void init(Application application, Configuration config) {
        configuration = config;
        provider = null;
    }

    public static void setup() {
        checkInit();
        // Setup finishes before setup returns, with only the delivery of its events waiting for
        // the main thread, where OPFIab sets up in the background.
        deliver(listener -> listener.onSetupStarted(new SetupStartedEvent()));
        provider = null;
        for (BillingProvider candidate : configuration.getProviders()) {
            if (candidate.isAvailable()) {
                provider = candidate;
                break;
            }
        }
        final SetupResponse response = new SetupResponse(provider != null, provider == null ? null : provider.getName());
        deliver(listener -> listener.onSetupResponse(response));
    }

    /**
     * Every caller gets the same shared helper, with no listeners of its own, so all events reach
     * only the Configuration's listener; OPFIab gives each call a new helper.
     */
    public static IabHelper getAdvancedHelper() {
        checkInit();
        return HELPER;
    }

    public static SimpleIabHelper getSimpleHelper() {
        checkInit();
        return HELPER;
    }

    public static ActivityIabHelper getActivityHelper(Activity activity) {
        checkInit();
        return HELPER;
    }

    private static void checkInit() {
        if (configuration == null) {
            throw new IllegalStateException("OPFIab is not initialised: call OPFIab.init() first");
        }
    }

    private interface Delivery {
        void to(BillingListener listener);
    }

    private static void deliver(final Delivery delivery) {
        final BillingListener listener = configuration.getBillingListener();
        if (listener != null) {
            main.post(() -> delivery.to(listener));
        }
    }

    private static String providerName() {
        return provider == null ? null : provider.getName();
    }

    private static final Helper HELPER = new Helper();

    private static final class Helper implements SimpleIabHelper, ActivityIabHelper {
        @Override
        public void purchase(String sku) {
            deliver(listener -> listener.onRequest(new PurchaseRequest(sku)));
            final PurchaseResponse response;
            if (provider == null) {
                response = new PurchaseResponse(Status.NO_BILLING_PROVIDER, null, null, null);
            } else if (StandInStore.cancels(sku)) {
                response = new PurchaseResponse(Status.USER_CANCELED, providerName(), null, null);
            } else {
                Purchase purchase = StandInStore.charge(sku, providerName());
                response = purchase == null
                        ? new PurchaseResponse(Status.BILLING_UNAVAILABLE, providerName(), null, null)
                        : new PurchaseResponse(Status.SUCCESS, providerName(), purchase, VerificationResult.SUCCESS);
            }
            deliver(listener -> listener.onPurchase(response));
        }

        @Override
        public void consume(Purchase purchase) {
            final ConsumeResponse response = new ConsumeResponse(
                    StandInStore.consume(purchase) ? Status.SUCCESS : Status.ITEM_UNAVAILABLE, providerName(), purchase);
            deliver(listener -> listener.onConsume(response));
        }

        @Override
        public void consume(Activity activity, Purchase purchase) {
            consume(purchase);
        }

        @Override
        public void inventory(boolean startOver) {
            Map<Purchase, VerificationResult> inventory = new LinkedHashMap<>();
            for (Purchase purchase : StandInStore.ownedPurchases()) {
                inventory.put(purchase, VerificationResult.SUCCESS);
            }
            final InventoryResponse response = new InventoryResponse(
                    provider == null ? Status.NO_BILLING_PROVIDER : Status.SUCCESS, providerName(), inventory, false);
            deliver(listener -> listener.onInventory(response));
        }

        @Override
        public void skuDetails(Set<String> skus) {
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : skus) {
                details.add(StandInStore.describe(sku));
            }
            final SkuDetailsResponse response = new SkuDetailsResponse(
                    provider == null ? Status.NO_BILLING_PROVIDER : Status.SUCCESS, providerName(), details);
            deliver(listener -> listener.onSkuDetails(response));
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // the stand-in answers purchases without an activity round trip
        }
    }
}
