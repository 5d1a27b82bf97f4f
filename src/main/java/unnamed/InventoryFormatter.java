/*
 * Turns an inventory response into an indented JSON string for logging. The string holds a header
 * with type, status and provider, plus a "skus_details" array with one reduced object per
 * purchase. formatLog builds the header and the array, joins them and prints with an indent of 4.
 * Failures are logged through LogRouter rather than thrown, so the results can be partial or null.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import com.core.androidclient.util.LogRouter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SkuType;
import org.onepf.opfiab.model.event.billing.InventoryResponse;
import org.onepf.opfiab.verification.VerificationResult;

class InventoryFormatter {

    /**
     * Only the purchases, which are the map keys, are read; verification results are left out.
     * Array order follows the inventory map's iteration order.
     */
    private JSONArray purchasesToJson(InventoryResponse inventoryResponse) {
        JSONArray skusDetailsArray = new JSONArray();

        Set<Map.Entry<Purchase, VerificationResult>> purchaseResult =
                inventoryResponse.getInventory().entrySet();
        for (Map.Entry<Purchase, VerificationResult> purchaseEntry : purchaseResult) {
            Purchase purchase = purchaseEntry.getKey();

            try {
                JSONObject purchaseDetails = purchase.toJson();

                // The opt getters fall back to "", 0 or false when a key is absent. The get
                // getters throw JSONException instead, which leaves only this purchase out of the
                // array.
                String sku = purchaseDetails.optString("sku");
                String type = purchaseDetails.optString("type");
                String providerName = purchaseDetails.getString("provider_name");
                JSONObject receipt = purchaseDetails.getJSONObject("original_json");
                String token = purchaseDetails.getString("token");
                long purchaseTime = purchaseDetails.optLong("purchaseTime");
                Boolean isCanceled = purchaseDetails.optBoolean("canceled");


                JSONObject properDetails = new JSONObject();
                properDetails.put("sku", sku);
                // SkuType.valueOf throws IllegalArgumentException for a type that names no
                // constant, including an empty type from optString. The JSONException catch below
                // does not handle it, so it propagates out of formatLog.
                properDetails.put("type", SkuType.valueOf(type));
                properDetails.put("provider_name", providerName);
                properDetails.put("original_json", receipt);
                properDetails.put("token", token);
                properDetails.put("purchaseTime", purchaseTime);
                properDetails.put("canceled", isCanceled);

                skusDetailsArray.put(properDetails);
            } catch (JSONException e) {
                LogRouter.logInfo(
                        InventoryFormatter.class,
                        "Cant build formatted purchase for logging",
                        e);
                responseToJsonString(inventoryResponse);
            }
        }

        return skusDetailsArray;
    }

    /**
     * If a put fails, the keys added before it are kept and the partial header is returned.
     */
    private JSONObject headerToJson(InventoryResponse inventoryResponse) {
        JSONObject header = new JSONObject();
        try {
            header.put("type", inventoryResponse.getType());
            header.put("status", inventoryResponse.getStatus());
            header.put("provider_info", inventoryResponse.getProviderName());
        } catch (JSONException e) {
            LogRouter.logInfo(
                    InventoryFormatter.class,
                    "Cant build formatted inventory header info",
                    e
            );
        }
        return header;
    }

    /**
     * Returns null when the response cannot be converted, so formatLog's fallback can also give
     * null.
     */
    private String responseToJsonString(InventoryResponse inventoryResponse) {
        String originInventoryJson = null;
        try {
            originInventoryJson = inventoryResponse.toJson().toString(4);
        } catch (JSONException e) {
            LogRouter.logWarning(
                    InventoryFormatter.class,
                    "Cant build formatted log of available purchases.",
                    e
            );
        }
        return originInventoryJson;
    }

    /**
     * Returns the header keys plus "skus_details" with an indent of 4; when that final step fails,
     * the response's own JSON instead.
     */
    public String formatLog(InventoryResponse inventoryResponse) {
        String formattedLog = null;
        JSONObject inventoryHeader = headerToJson(inventoryResponse);
        JSONArray inventoryPurchases = purchasesToJson(inventoryResponse);
        try {
            formattedLog = inventoryHeader
                    .put("skus_details", inventoryPurchases).toString(4);
        } catch (JSONException e) {
            LogRouter.logWarning(
                    InventoryFormatter.class,
                    "Cant build formatted final log of available purchases.",
                    e
            );
            formattedLog = responseToJsonString(inventoryResponse);
        }
        return formattedLog;
    }

}
