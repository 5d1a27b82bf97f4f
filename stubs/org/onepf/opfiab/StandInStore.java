// Stand-in for the OPFIab billing library (not served): the store behind it. It sells the items of
// its catalog (a JSON file that the system property "snvpn.store.catalog" names: an array of
// {"sku","title","price","price_amount_micros","currency"}) and describes any other item by its SKU
// alone. No purchase is ever paid: a purchase ends BILLING_UNAVAILABLE and the user owns nothing,
// unless a test's own call to armPaidPurchase makes the next purchase of one SKU go through, or to
// ownPaidPurchase makes the user own one (bought earlier or on another device). cancelNextPurchase
// makes the user back out of the next purchase of one SKU.
package org.onepf.opfiab;

import org.json.JSONArray;
import org.json.JSONObject;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SignedPurchase;
import org.onepf.opfiab.model.billing.SkuDetails;
import org.onepf.opfiab.model.billing.SkuType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInStore {
    static final String CATALOG_SETTING = "snvpn.store.catalog";

    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static String armedSku;
    private static String cancelledSku;

    private StandInStore() {
    }

    /** For tests only: the next purchase of this SKU is paid. */
    public static synchronized void armPaidPurchase(String sku) {
        armedSku = sku;
    }

    /** For tests only: the user backs out of the store's dialog at the next purchase of this SKU. */
    public static synchronized void cancelNextPurchase(String sku) {
        cancelledSku = sku;
    }

    /** For tests only: the user owns a paid purchase of this SKU, as if bought earlier. */
    public static synchronized Purchase ownPaidPurchase(String sku) {
        armedSku = sku;
        return charge(sku, "Google Play");
    }

    /** For tests only: forgets paid purchases and armed SKUs. */
    public static synchronized void reset() {
        armedSku = null;
        cancelledSku = null;
        owned.clear();
    }

    public static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned.values());
    }

    /** Whether the user backs out of this purchase (once, as a test asked). */
    static synchronized boolean cancels(String sku) {
        boolean cancels = sku != null && sku.equals(cancelledSku);
        if (cancels) {
            cancelledSku = null;
        }
        return cancels;
    }

    /** Charges for the SKU if a test armed it; null when the purchase is not paid. */
    static synchronized Purchase charge(String sku, String providerName) {
        if (sku == null || !sku.equals(armedSku)) {
            return null;
        }
        armedSku = null;
        String token = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        String json;
        try {
            json = new JSONObject().put("productId", sku).put("purchaseToken", token).put("purchaseTime", time)
                    .put("orderId", "stand-in." + token).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Every purchase is recorded as a subscription with an empty signature, whatever the SKU
        // is; a Google Play purchase carries a real signature.
        Purchase purchase = new SignedPurchase(sku, SkuType.SUBSCRIPTION, providerName, json, token, time, "");
        owned.put(token, purchase);
        return purchase;
    }

    static synchronized boolean consume(Purchase purchase) {
        return owned.remove(purchase.getToken()) != null;
    }

    static SkuDetails describe(String sku) {
        String file = System.getProperty(CATALOG_SETTING);
        if (file == null || !new File(file).isFile()) {
            // An item missing from the catalog still gets SkuDetails holding only its SKU, not an
            // error.
            return new SkuDetails(sku);
        }
        try {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (sku.equals(item.optString("sku"))) {
                    JSONObject google = new JSONObject().put("productId", sku).put("type", "subs")
                            .put("price", item.optString("price")).put("price_amount_micros", item.optLong("price_amount_micros"))
                            .put("price_currency_code", item.optString("currency")).put("title", item.optString("title"));
                    return new SkuDetails(sku, SkuType.SUBSCRIPTION, item.optString("price"), item.optString("title"),
                            google.toString());
                }
            }
        } catch (Exception e) {
            // an unreadable catalog sells nothing
        }
        return new SkuDetails(sku);
    }
}
