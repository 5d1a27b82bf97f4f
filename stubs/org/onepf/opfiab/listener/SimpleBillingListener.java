// Stand-in for the OPFIab billing library (not served): a BillingListener that ignores every event.
package org.onepf.opfiab.listener;

import org.onepf.opfiab.model.event.SetupResponse;
import org.onepf.opfiab.model.event.SetupStartedEvent;
import org.onepf.opfiab.model.event.billing.BillingRequest;
import org.onepf.opfiab.model.event.billing.ConsumeResponse;
import org.onepf.opfiab.model.event.billing.InventoryResponse;
import org.onepf.opfiab.model.event.billing.PurchaseResponse;
import org.onepf.opfiab.model.event.billing.SkuDetailsResponse;

public class SimpleBillingListener implements BillingListener {
    @Override
    public void onSetupStarted(SetupStartedEvent event) {
    }

    @Override
    public void onSetupResponse(SetupResponse response) {
    }

    @Override
    public void onRequest(BillingRequest request) {
    }

    @Override
    public void onConsume(ConsumeResponse response) {
    }

    @Override
    public void onPurchase(PurchaseResponse response) {
    }

    @Override
    public void onInventory(InventoryResponse response) {
    }

    @Override
    public void onSkuDetails(SkuDetailsResponse response) {
    }
}
