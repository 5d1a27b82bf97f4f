/*
 * Manages in-app billing through OPFIab and checks purchases against the app's server. initBilling
 * configures and starts the billing library; the setup response triggers a server product fetch,
 * which leads to a store SKU-details request, which in turn requests inventory. Inventory
 * processing re-verifies a stored purchase first, otherwise it forwards verified subscriptions and
 * verifies the first unconsumed one-time purchase with the server. Successful verification records
 * the purchase token in a persisted set and consumes consumable items. Results are published as
 * EventBus events, many of them sticky, and reported to the analytics listener together with the
 * detected billing system.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.net.models.ProductsInfoResponse.ProductInfo;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.net.models.VerifyPurchaseRequestData;
import com.calrator.androidclient.net.models.VerifyPurchaseResponse;
import com.calrator.androidclient.util.AppConstants;
import com.calrator.androidclient.util.ErrorType;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.onepf.opfiab.OPFIab;
import org.onepf.opfiab.api.IabHelper;
import org.onepf.opfiab.billing.BillingProvider;
import org.onepf.opfiab.listener.BillingListener;
import org.onepf.opfiab.listener.SimpleBillingListener;
import org.onepf.opfiab.model.Configuration;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SkuDetails;
import org.onepf.opfiab.model.billing.SkuType;
import org.onepf.opfiab.model.event.SetupResponse;
import org.onepf.opfiab.model.event.SetupStartedEvent;
import org.onepf.opfiab.model.event.billing.BillingRequest;
import org.onepf.opfiab.model.event.billing.ConsumeResponse;
import org.onepf.opfiab.model.event.billing.InventoryResponse;
import org.onepf.opfiab.model.event.billing.PurchaseRequest;
import org.onepf.opfiab.model.event.billing.PurchaseResponse;
import org.onepf.opfiab.model.event.billing.SkuDetailsResponse;
import org.onepf.opfiab.model.event.billing.Status;
import org.onepf.opfiab.verification.VerificationResult;

public class BillingManager implements ProductId, ProductInfoProvider{

    /**
     * Receives subscription purchases found in inventory and the loading flag after each inventory
     * response.
     */
    @Inject
    PurchaseController subscriptionListener;
    @Inject
    ObjectMapper mapper;

    @Inject
    CompositeListener analytics;
    @Inject
    ApiClientSource apiProvider;
    @Inject
    PurchaseStorage purchaseStorage;

    @Inject
    VpnPreferences websitePaymentSettings;
    @Inject
    VpnPreferences.LoginStore storeKeys;
    @Inject
    ProfileFetcher settings;


    /**
     * Guards inventoryReceived and inventory processing; onInventory and hasPendingPurchase both
     * synchronize on it.
     */
    private final Object lock = new Object();
    /**
     * The default greenrobot EventBus; events posted with postSticky stay available to subscribers
     * that register later.
     */
    private org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
    private List<ProductInfo> products = new ArrayList<>();

    private Application application;
    private InventoryFormatter serializer;
    /**
     * Three states: null while setup has not finished (onSetupStarted resets it), then true or
     * false from the setup response.
     */
    private Boolean setupSuccessful;
    /**
     * Set once a product load ends, whether or not it succeeded, so getLoadedProducts stops
     * returning null even after a server failure.
     */
    private boolean skuDetailsReceived;
    private IabHelper iabHelper;

    /**
     * The purchase that still awaits server verification or consumption; restorePurchase fills it
     * from storage when it is null.
     */
    private Purchase currentPurchase;
    /**
     * The product of the purchase flow in progress, so that a failure response without a Purchase
     * object can still be reported against a product.
     */
    private ProductInfo pendingProduct;
    /**
     * Tokens of purchases already verified by the server; a concurrent set because callbacks add
     * to it, and persisted through VpnPreferences so verified purchases are not sent again after a
     * restart.
     */
    private final Set<String> consumedTokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Makes initBilling run only once per instance.
     */
    private boolean started = false;
    /**
     * Detected once and passed with every analytics call made by this class.
     */
    private BillingSystem logContext = BillingSystem.detect();
    private boolean inventoryReceived;

    /**
     * Injection runs first because every injected field is null until then, and the rest of the
     * class relies on them.
     */
    public BillingManager(BaseVpnApplication modelApplication) {
        this.application = modelApplication;
        ((BaseVpnApplication) application).getAppComponent().inject(this);
        serializer = new InventoryFormatter();
    }

    /**
     * Called when the store reports no purchases at all, so remembered tokens no longer match
     * anything owned.
     */
    private void resetConsumedTokens() {
        consumedTokens.clear();
        saveConsumedTokens();
    }

    /**
     * Removes the persisted purchase as well as the in-memory one, so restorePurchase will not
     * verify it again.
     */
    public void clearPurchases() {
        purchaseStorage.clearStoredPurchase(application.getApplicationContext());
        currentPurchase = null;
        pendingProduct = null;
    }

    private void requestSkuDetails() {
        List<String> skus = collectSkus(getProducts());

        // Passing a set drops any duplicates that collectSkus leaves in, such as the same SKU
        // listed by two products.
        iabHelper.skuDetails(new HashSet<>(skus));
    }

    // Returns null while the product list is still loading.
    @Override
    public List<ProductInfo> getLoadedProducts() {
        if (skuDetailsReceived) {
            return new ArrayList<>(getProducts());
        }
        // Reading the field once into a local keeps the null check and the unboxing on the same
        // value.
        Boolean setupSuccessful = this.setupSuccessful;
        if (setupSuccessful != null && !setupSuccessful) {
            return Collections.emptyList();
        }
        return null;
    }

    @Override
    public List<ProductInfo> getProducts() {
        return products;
    }

    private Purchase loadStoredPurchase() {
        String packageName = application.getPackageName();
        String packageSignatureHash = AppUtils.getSignature(application, packageName);
        return purchaseStorage.loadPurchase(application.getApplicationContext(), packageSignatureHash);
    }

    @Override
    public boolean loadProducts() {
        // Before the setup response arrives nothing is fetched; onSetupResponse calls this method
        // again.
        if(setupSuccessful == null) return false;

            RequestData requestData = RequestData.generateRequestData(application);
            apiProvider.getApiService()
                    .getProducts(requestData)
                    .enqueue(new BaseApiCallback<ProductsInfoResponse>(false) {
                        @Override
                        public void onSuccess(ProductsInfoResponse response) {
                            final ProductsInfoResponse.Result result = response.getResult();

                            // The alternative payment URL and the web payment flag are stored even
                            // when billing setup failed.
                            String processingUri = result.getAlternativePaymentUrl();
                            if (!TextUtils.isEmpty(processingUri)) {
                                VpnPreferences.setAlternatePaymentUrl(application, processingUri);
                            }
                            websitePaymentSettings.setShowWebPayment(result.isAllowWebsitePayment());

                            // Checked again here because this callback runs after the network
                            // call, when setup state may have changed.
                            if (setupSuccessful != null && setupSuccessful) {
                                final List<ProductsInfoResponse.ProductInfo> products = result.getProducts();
                                BillingManager.this.products.clear();
                                BillingManager.this.products.addAll(products);
                                updateProductList(products);
                                requestSkuDetails();
                            } else {
                                analytics.onStoreError(ProductError.OTHER, new Exception("Billing setup failed"), logContext);
                                notifyProductsUpdated();
                            }
                        }

                        @Override
                        public void onFailed(BaseResponse.Error error, Throwable t) {
                            if (error != null) {
                                // A DEFAULT_CODE error posts a sticky ErrorEvent and returns, so
                                // no ProductsLoadedEvent follows in that case; every other failure
                                // falls through to it.
                                if (error.getCode() == AppConstants.DEFAULT_CODE) {
                                    notifyError(error.getDescription());
                                    return;
                                } else {
                                    int errorCode = error.getCode();
                                    String description = error.getDescription();
                                    LogRouter.logError(getClass(), "Failed to load purchases list from server: " + errorCode + " " + description);
                                    analytics.onStoreError(ProductError.NO_PRODUCTS_FROM_SERVER, new Exception(error.toString()), logContext);
                                }
                            } else if (t != null) {
                                LogRouter.logWarning(getClass(), "Failed to load purchases list from server", t);
                                analytics.onStoreError(ProductError.SERVER_NOT_AVAILABLE, t, logContext);
                            } else {
                                LogRouter.logError(getClass(), "Failed to load purchases list from server");
                                analytics.onStoreError(ProductError.SERVER_NOT_AVAILABLE, t, logContext);
                            }
                            // The product list is left as it was, so the event may report an empty
                            // or earlier list.
                            notifyProductsUpdated();
                        }

                        // Syncs the shared list in place with the given list: entries missing from
                        // the new list are removed first, then new entries are appended, which
                        // keeps the order of the entries that remain.
                        private void updateProductList(List<ProductsInfoResponse.ProductInfo> products) {

                            for (Iterator<ProductsInfoResponse.ProductInfo> iterator = getProducts().iterator();
                                 iterator.hasNext(); ) {
                                if (!products.contains(iterator.next())) {
                                    iterator.remove();
                                }
                            }

                            for (ProductsInfoResponse.ProductInfo product : products) {
                                if (!getProducts().contains(product)) {
                                    getProducts().add(product);
                                }
                            }
                        }

                        // Both notify helpers set skuDetailsReceived so that getLoadedProducts
                        // returns the current list instead of null.
                        private void notifyError(String error) {
                            skuDetailsReceived = true;
                            eventBus.postSticky(new ErrorEvent(error));
                        }

                        private void notifyProductsUpdated() {
                            skuDetailsReceived = true;
                            eventBus.postSticky(new ProductsLoadedEvent());
                        }
                    });
            return true;
    }

    @Override
    public void initBilling() {
        // A second call returns here and leaves the existing configuration untouched.
        if (started) {
            return;
        }
        final Configuration.Builder configBuilder = new Configuration.Builder().setBillingListener(billingListener);

        BillingProvider billingProvider = BillingProviderFactory.createProvider(application, storeKeys, this);
        // A null provider means the configuration has no billing provider of its own.
        if (billingProvider != null) {
            configBuilder.addBillingProvider(billingProvider);
        }
        Configuration config = configBuilder.build();
        OPFIab.init(application, config);
        OPFIab.setup();
        // Tokens are loaded only after setup has been started, and setup results arrive later
        // through billingListener.
        consumedTokens.addAll(VpnPreferences.getCompletedPurchases(application));
        started = true;
    }

    private final BillingListener billingListener = new SimpleBillingListener() {

        @Override
        public void onSetupResponse(SetupResponse setupResponse) {
            LogRouter.logInfo(getClass(), "got setup resonse: " + String.valueOf(setupResponse));
            // Assigned before iabHelper is fetched and products are loaded, so loadProducts sees a
            // non-null state here.
            setupSuccessful = setupResponse.isSuccessful();
            if (setupSuccessful) {
                iabHelper = OPFIab.getAdvancedHelper();
            }
            // Runs whether or not setup succeeded; on failure the server callback still stores the
            // payment settings, then reports "Billing setup failed" and posts ProductsLoadedEvent.
            loadProducts();

            eventBus.post(new BillingStateEvent(setupSuccessful));
        }

        @Override
        public void onSetupStarted(SetupStartedEvent event) {
            LogRouter.logInfo(getClass(),"onSetupStarted: " + String.valueOf(event));
            setupSuccessful = null;
        }

        @Override
        public void onConsume(final ConsumeResponse consumeResponse) {
            // After a successful consume the stored purchase is cleared and a fresh inventory is
            // requested, which runs processInventory again.
            if (consumeResponse.isSuccessful()) {
                clearPurchases();
                iabHelper.inventory(true);
            } else if (consumeResponse.getPurchase().getType() == SkuType.SUBSCRIPTION) {
                // Subscription purchases are not consumed here.
            } else {
                // A failed consume of a non-subscription item is retried straight away with the
                // same purchase.
                iabHelper.consume(consumeResponse.getPurchase());
            }

        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onInventory(final InventoryResponse event) {
            // Inventory that arrives before the product list is ignored; onSkuDetails requests
            // inventory again once the list is in place.
            if (getProducts().isEmpty()) {
                LogRouter.logWarning(getClass(),
                        "Cant continue inventory because product list didn`t received jet from server");
                return;
            }
            String logInventory = serializer.formatLog(event);
            LogRouter.logWarning(getClass(),
                    "Got inventory response: " + logInventory);
            synchronized (BillingManager.this.lock) {

                if (!inventoryReceived) {
                    inventoryReceived = true;
                }

                processInventory(event);

                // Only a final, empty page means nothing is owned; in that case the persisted
                // token set is cleared.
                boolean inventoryNotAvailable = event.getInventory().isEmpty() && !event.hasMore();
                if (inventoryNotAvailable) {
                    resetConsumedTokens();
                }

                BillingManager.this.subscriptionListener.setLoading(inventoryReceived);
            }
        }

        @Override
        public void onSkuDetails(final SkuDetailsResponse event) {

            // Set before the result is checked, so getLoadedProducts stops returning null on both
            // success and failure.
            skuDetailsReceived = true;

            if (event.isSuccessful()) {
                final List<SkuDetails> details = new ArrayList<>(event.getSkusDetails());
                LogRouter.logWarning(BillingListener.class, "onSkuDetails received: " + String.valueOf(details));

                List<String> commonSkusWithStore = new ArrayList<>(details.size());

                for (SkuDetails skuDetails : details) {
                    String sku = skuDetails.getSku();
                    for (ProductInfo product : getProducts()) {
                        // Matching ignores case; a detail can attach to one product as its own
                        // details and to another product as its parent's details.
                        if (sku.equalsIgnoreCase(product.getSku())) {

                            product.setStoreDetails(skuDetails);
                            LogRouter.logWarning(BillingListener.class, "setStoreDetails : " + String.valueOf(skuDetails));


                        } else if (sku.equalsIgnoreCase(product.getParentSku())) {
                            product.setParentStoreDetails(skuDetails);
                            LogRouter.logWarning(BillingListener.class, "setParentStoreDetails : " + String.valueOf(skuDetails));

                        }
                    }
                    // Every SKU the store returned is recorded, whether or not any product matched
                    // it.
                    commonSkusWithStore.add(sku);

                }

                // Products whose own SKU is not in the store list are removed; the contains check
                // is case-sensitive. Example: server products A and B with store details only for
                // A leaves just A.
                for (Iterator<ProductInfo> iterator = getProducts().iterator();
                     iterator.hasNext(); ) {
                    if (!commonSkusWithStore.contains(iterator.next().getSku())) {
                        iterator.remove();
                    }
                }

                // Reported when the store and the server have no product SKU in common.
                if (getProducts().isEmpty()) {
                    analytics.onStoreError(ProductError.NO_COMMON_PRODUCTS_WITH_STORE,
                            new Exception(event.toString()), logContext);
                }

            } else {
                analytics.onStoreError(ProductError.NO_PRODUCTS_FROM_STORE, new Exception(event.toString()), logContext);
                getProducts().clear();
            }

            // Posted after the list has been filtered, so subscribers see only products the store
            // knows.
            eventBus.postSticky(new ProductsLoadedEvent());

            // Inventory is requested only now, because onInventory ignores responses while the
            // product list is empty.
            iabHelper.inventory(true);

        }

        @Override
        public void onPurchase(PurchaseResponse event) {
            LogRouter.logWarning(getClass(),"got purchase response: " + String.valueOf(event));
            // Every purchase response is posted as a sticky event before it is processed.
            eventBus.postSticky(new PurchaseResponseEvent(event));

            Purchase purchase = event.getPurchase();
            if (event.isSuccessful()) {
                // An empty SKU makes findProductBySku return null, so no completion is tracked for
                // a null purchase.
                String sku = purchase != null ? purchase.getSku() : "";
                ProductInfo pi = findProductBySku(sku);

                if (pi != null) {
                    analytics.onStoreCompleted(pi, logContext);
                }
                if (purchase == null) {
                    reportPurchaseError(null, "Purchase object is null on response from billing provider", false);
                } else {
                    String packageName = application.getPackageName();
                    String packageSignatureHash = AppUtils.getSignature(application, packageName);

                    // The purchase is persisted together with the package signature hash before
                    // verification, so restorePurchase can retry it if verification does not
                    // finish.
                    purchaseStorage.storePurchase(application.getApplicationContext(), purchase, packageSignatureHash);

                    currentPurchase = purchase;
                    verifyPurchase(currentPurchase);
                }
            } else {
                Status status = event.getStatus();
                // An already-owned item gets a fresh inventory, which verifies the owned purchase
                // through processInventory.
                if(status == Status.ITEM_ALREADY_OWNED) {
                    iabHelper.inventory(true);
                }
                // Without a Purchase object the product falls back to the one recorded in
                // onRequest.
                final ProductInfo pi;
                if (purchase == null) {
                    pi = pendingProduct;
                } else {
                    pi = findProductBySku(purchase.getSku());
                }
                // Only a user cancellation counts as a USER error; every other failure is UNKNOWN.
                ErrorType errorType = status == Status.USER_CANCELED ? ErrorType.USER : ErrorType.UNKNOWN;
                if (pi != null) {
                    analytics.onStoreResult(pi, errorType, event.toString(), logContext);
                }
                pendingProduct = null;
            }
        }

        @Override
        public void onRequest(BillingRequest request) {
            // Only purchase requests are tracked; the SKU is resolved against the current product
            // list.
            if (request instanceof PurchaseRequest) {
                pendingProduct = findProductBySku(((PurchaseRequest) request).getSku());
                if (pendingProduct != null) {
                    analytics.onPurchaseStarted(pendingProduct, logContext);
                } else {
                    String sku = ((PurchaseRequest) request).getSku();
                    LogRouter.logError(getClass(), "Couldn't track purchase started event because of unknown sku: " + sku);
                }
            }
        }
    };

    private void processInventory(InventoryResponse event) {
        // A restored purchase that is still unverified takes priority; inventory is not looked at
        // until it has been handled.
        if (restorePurchase()) return;

        boolean hasSubscription = false;
        List<String> commonSkus = new ArrayList<>();

        // try get and set subscription
        for (Map.Entry<Purchase, VerificationResult> entry : event.getInventory().entrySet()) {
            // Entries that the billing library did not verify as SUCCESS are skipped.
            if (entry.getValue() != VerificationResult.SUCCESS) {
                continue;
            }
            Purchase purchase = entry.getKey();
            if (purchase.getType() == SkuType.SUBSCRIPTION) {
                hasSubscription = true;
                subscriptionListener.setPurchase(purchase);
                LogRouter.logWarning(BillingManager.class, "received subscription : " + String.valueOf(purchase));

                ((BaseVpnApplication)application).getAppComponent().purchaseVerifier().verifyPurchase(purchase);
                // Subscription tokens are added in memory only; they are persisted when the set is
                // next saved.
                consumedTokens.add(purchase.getToken());
            } else if (!consumedTokens.contains(purchase.getToken())){
                verifyPurchase(purchase);
                if (pendingProduct != null) {
                    pendingProduct = findProductBySku(purchase.getSku());
                }
                // This return also skips the null notification below, even when a subscription was
                // already forwarded in this pass.
                return;
                }
        }

        // Without a subscription in this inventory the verifier receives null.
        if(!hasSubscription){
            LogRouter.logWarning(BillingManager.class, "does not received subscription. Send null");

            ((BaseVpnApplication)application).getAppComponent().purchaseVerifier().verifyPurchase(null);
        }
    }

    /**
     * Synchronizes on this instance, not on lock; it writes the whole current token set.
     */
    private synchronized void saveConsumedTokens() {
        VpnPreferences.setCompletedPurchases(application, consumedTokens);
    }

    /**
     * Returns true only when a stored or in-memory purchase was sent for verification; a purchase
     * whose token is already recorded is cleared and false is returned.
     */
    private boolean restorePurchase() {
        if (currentPurchase == null) {
            currentPurchase = loadStoredPurchase();
        }
        if (currentPurchase != null) {
            if (consumedTokens.contains(currentPurchase.getToken())) {
                clearPurchases();
            } else {
                verifyPurchase(currentPurchase);
                // Restores the pending product so that hasPendingPurchase reports true while
                // verification runs.
                pendingProduct = findProductBySku(currentPurchase.getSku());
                return true;
            }
        }

        return false;
    }

    /**
     * Verifies with the server asynchronously; callers get no result, since outcomes go to
     * analytics and EventBus.
     */
    private void verifyPurchase(final Purchase purchase) {
        final ProductInfo productInfo = findProductBySku(purchase.getSku());
        if (productInfo != null) {
            analytics.onVpnServerStarted(productInfo, logContext);
        }

        VerifyPurchaseRequestData requestData;
        // A request that cannot be built counts as a payment verification error and is not sent.
        try {
            requestData = VerifyPurchaseRequestData.createRequestData(application, purchase);
        } catch (JSONException e) {
            reportPurchaseError(purchase, e.getMessage(), false);
            LogRouter.logWarning(BillingManager.class, "failed to construct purchase verification request", e);
            return;
        }

        apiProvider.getApiService()
                .verifyPurchase(requestData)
                .enqueue(new BaseApiCallback<VerifyPurchaseResponse>(false) {
                    @Override
                    public void onSuccess(VerifyPurchaseResponse response) {
                        onPurchaseVerified(purchase);

                        // The token is recorded and persisted before consuming, so a later
                        // inventory does not verify the same purchase again.
                        consumedTokens.add(purchase.getToken());
                        saveConsumedTokens();

                        // Only consumable items are consumed; for other types the pending product
                        // is cleared here instead.
                        if (purchase.getType() == SkuType.CONSUMABLE) {
                            LogRouter.logWarning(getClass(), "purchase verification successful, starting consume");
                            iabHelper.consume(purchase);
                        } else {
                            pendingProduct = null;
                            LogRouter.logWarning(getClass(), "purchase verification successful. " +
                                    "We should not start consume. Because purchase type is : " + String.valueOf(purchase.getType()));

                        }
                        // The application context is cast to BaseVpnApplication to reach the
                        // component.
                        Context appContext = application.getApplicationContext();
                        ConnectionStateHelper connectionState = ((BaseVpnApplication)appContext).getAppComponent()
                                .purchaseVerifier();
                        connectionState.verifyPurchase(purchase);
                    }

                    @Override
                    public void onFailed(BaseResponse.Error error, Throwable throwable) {
                        //result is not Ok
                        String errorMessage = error != null ? error.getDescription()
                                : throwable != null ? throwable.getMessage() : "";
                        // With no server error (transport failure or unknown) the type is UNKNOWN;
                        // a server error gives PAYMENT_VERIFICATION_ERROR. The message falls back
                        // from the description to the throwable message to an empty string.
                        reportPurchaseError(purchase, errorMessage, error == null);
                        // A server error other than NOT_LOGGED_IN consumes the purchase; without a
                        // server error nothing is consumed, so the stored purchase stays for
                        // restorePurchase to retry.
                        if (error != null && error.getErrorCode() != ErrorCode.NOT_LOGGED_IN) {
                            iabHelper.consume(purchase);
                        }
                    }
                });
    }

    @Override
    public ProductInfo findProductBySku(String sku) {
        if (TextUtils.isEmpty(sku)) {
            return null;
        }
        for (ProductInfo p : getProducts()) {
            if (sku.equals(p.getSku())) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Boolean hasPendingPurchase() {
        // Null until the first inventory response has been processed; afterwards true while a
        // purchase or a product is still pending.
        synchronized (lock) {
            if (!inventoryReceived) {
                return null;
            }
            return currentPurchase != null || pendingProduct != null;
        }
    }

    private void onPurchaseVerified(Purchase purchase) {
        ProductInfo productInfo = findProductBySku(purchase.getSku());
        if (productInfo != null) {
            analytics.onVpnServerCompleted(productInfo, logContext);
            analytics.onPurchaseSucceeded(productInfo, logContext);
        }
        // Posted as a non-sticky event, unlike the error event, so only current subscribers see a
        // success.
        eventBus.post(new PurchaseVerificationEvent(true));
    }

    private void reportPurchaseError(Purchase purchase, String error, boolean isUnknownError) {
        final ProductInfo productInfo = purchase != null ? findProductBySku(purchase.getSku()) : null;

        // The error event is sticky and carries the purchase, which may be null.
        ErrorType errorType = isUnknownError ? ErrorType.UNKNOWN : ErrorType.PAYMENT_VERIFICATION_ERROR;
        if (productInfo != null) {
            analytics.onVpnServerResult(productInfo, errorType, error, logContext);
        }

        PurchaseVerificationEvent result = new PurchaseVerificationEvent(error, purchase);
        eventBus.postSticky(result);
    }

    /**
     * Collects each product SKU plus its parent SKU when one is set, skipping parents already
     * listed. Example: A with parent P and B with parent P gives [A, P, B]; product SKUs
     * themselves are not deduplicated.
     */
    private List<String> collectSkus(List<ProductInfo> products) {
        List<String> skus = new ArrayList<>();
        for (ProductInfo productInfo : products) {
            skus.add(productInfo.getSku());
            String parentSku = productInfo.getParentSku();
            if (!TextUtils.isEmpty(parentSku) && !skus.contains(parentSku)) {
                skus.add(parentSku);
            }
        }
        return skus;
    }
}
