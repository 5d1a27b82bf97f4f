// Stand-in for the OPFIab billing library (not served): an item as the store describes it; an item the store does not
// know has only its SKU.
package org.onepf.opfiab.model.billing;

import java.io.Serializable;

public class SkuDetails implements Serializable {
    private final String sku;
    private final SkuType type;
    private final String price;
    private final String title;
    private final String originalJson;

    public SkuDetails(String sku) {
        this(sku, SkuType.UNKNOWN, null, null, null);
    }

    public SkuDetails(String sku, SkuType type, String price, String title, String originalJson) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.title = title;
        this.originalJson = originalJson;
    }

    public String getSku() {
        return sku;
    }

    public SkuType getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", price=" + price + ", title=" + title + "}";
    }
}
