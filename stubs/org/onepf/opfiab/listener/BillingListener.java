// Stand-in for the OPFIab billing library (not served): receives every billing event, on the main thread.
package org.onepf.opfiab.listener;

import org.onepf.opfiab.model.event.SetupResponse;
import org.onepf.opfiab.model.event.SetupStartedEvent;
import org.onepf.opfiab.model.event.billing.BillingRequest;
import org.onepf.opfiab.model.event.billing.ConsumeResponse;
import org.onepf.opfiab.model.event.billing.InventoryResponse;
import org.onepf.opfiab.model.event.billing.PurchaseResponse;
import org.onepf.opfiab.model.event.billing.SkuDetailsResponse;

public interface BillingListener {
    void onSetupStarted(SetupStartedEvent event);

    void onSetupResponse(SetupResponse response);

    void onRequest(BillingRequest request);

    void onConsume(ConsumeResponse response);

    void onPurchase(PurchaseResponse response);

    void onInventory(InventoryResponse response);

    void onSkuDetails(SkuDetailsResponse response);
}
