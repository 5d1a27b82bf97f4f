// Stand-in for the OPFIab billing library (not served): a bought item with the store's signature of its data.
package org.onepf.opfiab.model.billing;

public class SignedPurchase extends Purchase {
    private final String signature;

    public SignedPurchase(String sku, SkuType type, String providerName, String originalJson, String token,
            long purchaseTime, String signature) {
        super(sku, type, providerName, originalJson, token, purchaseTime);
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
