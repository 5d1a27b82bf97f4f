// Stand-in for the OPFIab billing library (not served): a bought item.
package org.onepf.opfiab.model.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class Purchase implements Serializable {
    private final String sku;
    private final SkuType type;
    private final String providerName;
    private final String originalJson;
    private final String token;
    private final long purchaseTime;

    public Purchase(String sku, SkuType type, String providerName, String originalJson, String token, long purchaseTime) {
        this.sku = sku;
        this.type = type;
        this.providerName = providerName;
        this.originalJson = originalJson;
        this.token = token;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    public SkuType getType() {
        return type;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getToken() {
        return token;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sku", sku).put("type", type).put("provider_name", providerName).put("original_json", originalJson)
                    .put("token", token).put("purchaseTime", purchaseTime).put("canceled", false);
        } catch (JSONException ignored) {
            // every value is a plain string or number
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && token.equals(((Purchase) o).token);
    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + ", type=" + type + ", token=" + token + "}";
    }
}
