// Stand-in for the OPFIab billing library (not served): the answer to a purchase; it succeeds only when the store charged
// the user and the purchase's signature checked out.
package org.onepf.opfiab.model.event.billing;

import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.verification.VerificationResult;

public class PurchaseResponse extends BillingResponse {
    private final Purchase purchase;
    private final VerificationResult verificationResult;

    public PurchaseResponse(Status status, String providerName, Purchase purchase, VerificationResult verificationResult) {
        super(status, providerName);
        this.purchase = purchase;
        this.verificationResult = verificationResult;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    @Override
    public boolean isSuccessful() {
        return super.isSuccessful() && verificationResult == VerificationResult.SUCCESS;
    }
}
