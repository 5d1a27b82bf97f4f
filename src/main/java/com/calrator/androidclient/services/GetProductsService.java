/*
 * Started service that fetches the product list for the billing system named in its start intent.
 * Only one request runs at a time, guarded by productsCall. The outcome is posted as a sticky
 * EventBus event, either ProductsLoadedEvent or ProductsUnavailableEvent. Failures are also
 * reported to errorReporter. The service then clears the guard and stops itself.
 */
package com.calrator.androidclient.services;

import android.content.Intent;
import android.os.IBinder;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.net.models.RequestData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.BaseService;
import unnamed.BillingSystem;
import unnamed.ProductError;
import unnamed.ProductsLoadedEvent;
import unnamed.ProductsUnavailableEvent;

public class GetProductsService extends BaseService {

    /**
     * Non-null only while a request is in flight; only finishRequest sets it back to null.
     */
    private Call<ProductsInfoResponse> productsCall;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no request and does not call stopSelf.
        if (intent != null) {
            // If the extra is missing, paymentSystem is null and is passed on as is.
            BillingSystem paymentSystem = (BillingSystem) intent.getSerializableExtra("PAYMENT_SYSTEM_PARAMETER");
            requestProducts(paymentSystem);
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated to redo the
        // fetch.
        return START_NOT_STICKY;
    }

    private void requestProducts(final BillingSystem billingSystem) {
        // A start that arrives while a call is in flight is dropped, even when it names a
        // different billing system.
        if (productsCall != null) {
            return;
        }

        RequestData requestData = RequestData.generateRequestData(this, billingSystem);
        productsCall = apiClient.getApiService().getProducts(requestData);
        productsCall.enqueue(new BaseApiCallback<ProductsInfoResponse>(false) {
            @Override
            public void onSuccess(ProductsInfoResponse response) {
                ProductsInfoResponse.Result result = response.getResult();
                // A null result or a null product list counts as no products. An empty list still
                // posts ProductsLoadedEvent, with no items.
                if (result != null && result.getProducts() != null) {
                    List<ProductsInfoResponse.ProductInfo> products = result.getProducts();
                    // Sticky, so a subscriber that registers later still receives the last list.
                    EventBus.getDefault().postSticky(new ProductsLoadedEvent(products));
                    LogRouter.logWarning(getClass(), "Getting products successfully");
                } else {
                    publishNoProducts();
                }

                finishRequest();
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable throwable) {
                // A server error object is reported as NO_PRODUCTS_FROM_SERVER. With no error
                // object the failure is reported as SERVER_NOT_AVAILABLE, and throwable may be
                // null.
                if (error != null) {
                    int errorCode = error.getCode();
                    String errorDescription = error.getDescription();
                    LogRouter.logError(getClass(), "Failed to load purchases list from server: " + errorCode + " " + errorDescription);
                    GetProductsService.this.errorReporter.onStoreError(ProductError.NO_PRODUCTS_FROM_SERVER, new Exception(error.toString()), billingSystem);
                }
                else {
                    if (throwable != null) {
                        LogRouter.logInfo(getClass(), "Failed to load purchases list from server", throwable);
                    }
                    else {
                        LogRouter.logError(getClass(), "Failed to load purchases list from server");
                    }
                    GetProductsService.this.errorReporter.onStoreError(ProductError.SERVER_NOT_AVAILABLE, throwable, billingSystem);
                }

                publishNoProducts();
                finishRequest();
            }
        });
    }

    /**
     * Clearing the call first lets a later start run a fresh request instead of being dropped.
     */
    private void finishRequest() {
        productsCall = null;
        stopSelf();
    }

    private void publishNoProducts() {
        EventBus.getDefault().postSticky(new ProductsUnavailableEvent());
    }
}
