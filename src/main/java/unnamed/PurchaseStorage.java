/*
 * Saves one purchase as JSON in a private preferences file under a single key, and rebuilds it on
 * load as a SignedPurchase. storePurchase tags the record with the caller's signature hash.
 * loadPurchase hands it back only for that same hash. clearStoredPurchase removes it. Storing
 * again replaces the previous record.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SignedPurchase;
import org.onepf.opfiab.model.billing.SkuType;

/**
 * Keeps the last purchase that waits for the backend's verification, so it is verified again after
 * a restart. It is stored under the app's signature hash, and only read back under the same hash.
 */
public class PurchaseStorage {
    private static final String PREFS = "purchase_storage";
    private static final String KEY = "purchase";

    public void storePurchase(Context context, Purchase purchase, String signatureHash) {
        try {
            // The signature is added only for a SignedPurchase. Any failure while building or
            // saving is logged, and nothing is written.
            JSONObject json = purchase.toJson().put("signature_hash", signatureHash);
            if (purchase instanceof SignedPurchase) {
                json.put("signature", ((SignedPurchase) purchase).getSignature());
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs(context).edit().putString(KEY, json.toString()).apply();
        } catch (Exception e) {
            com.core.androidclient.util.LogRouter.logWarning(PurchaseStorage.class, "failed to store purchase", e);
        }
    }

    public Purchase loadPurchase(Context context, String signatureHash) {
        String stored = prefs(context).getString(KEY, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            // A record stored under another hash is ignored but not deleted, so it stays until it
            // is cleared or replaced.
            if (!json.optString("signature_hash").equals(signatureHash)) {
                return null;
            }
            // A missing sku, type or token, or an unknown type name, throws and yields null.
            // Optional fields become null. A record stored without a signature comes back as a
            // SignedPurchase with a null signature.
            return new SignedPurchase(json.getString("sku"), SkuType.valueOf(json.getString("type")),
                    json.optString("provider_name", null), json.optString("original_json", null), json.getString("token"),
                    json.optLong("purchaseTime"), json.optString("signature", null));
        } catch (Exception e) {
            return null;
        }
    }

    public void clearStoredPurchase(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
