/*
 * Describes the reply listing purchasable products. Jackson fills Result with the product list and
 * website-payment options, and each ProductInfo with its code, parent code, days, order, price,
 * texts and flags. Store details stay out of JSON and are attached later through setters, which is
 * what hasPrice checks. ProductInfo sorts by order number, is equal by code alone, and passes
 * through a Parcel with a subset of its fields.
 */
package com.calrator.androidclient.net.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

import org.onepf.opfiab.model.billing.SkuDetails;

public class ProductsInfoResponse extends BaseResponse<ProductsInfoResponse.Result> {

    /**
     * Payload of the reply; isAllowWebsitePayment reads as false and the other getters as null
     * when their keys are missing from the JSON.
     */
    public static class Result {
        @JsonProperty("products")
        private List<ProductInfo> products;
        @JsonProperty("allow_website_payment")
        private boolean mAllowWebsitePayment;
        @JsonProperty("alternative_website_payment")
        private String mAlternativePaymentUrl;

        public String getAlternativePaymentUrl() {
            return mAlternativePaymentUrl;
        }

        public List<ProductInfo> getProducts() {
            return products;
        }

        public boolean isAllowWebsitePayment() {
            return mAllowWebsitePayment;
        }

        @Override
        public String toString() {
            return "ProductsInfoResponse.Result{" +
                    "products=" + products +
                    ", mAllowWebsitePayment=" + mAllowWebsitePayment +
                    ", mAlternativePaymentUrl='" + mAlternativePaymentUrl + '\'' +
                    '}';
        }
    }

    /**
     * One product offer. Jackson builds it through the no-argument constructor and fills the
     * annotated fields directly, while code can build one through the four-argument constructor
     * and chained setters.
     */
    public static class ProductInfo implements Comparable<ProductInfo>, Parcelable {

        @JsonProperty("code")
        private String mSku;
        @JsonProperty("parent_product_code")
        private String mParentSku;
        @JsonProperty("days")
        private int mDaysAdded;
        @JsonProperty("order_num")
        private int mSortingOrder;
        @JsonProperty("price")
        private BigDecimal mPrice;
        /**
         * Both SkuDetails fields are skipped by Jackson and by the Parcel code, so they stay null
         * until set and are lost when the object is parceled.
         */
        @JsonIgnore
        private SkuDetails mStoreDetails;
        @JsonIgnore
        private SkuDetails mParentStoreDetails;
        @JsonProperty("title")
        private String mTitle;
        @JsonProperty("currency_code")
        private String mCurrencyName;
        @JsonProperty("currency_sign")
        private String mCurrencySign;

        /**
         * Stored as a boxed Integer, so a missing is_auto key leaves it null; allowAutoRenewable
         * then throws NullPointerException on unboxing, and only the value 1 counts as true.
         */
        @JsonProperty("is_auto")
        private Integer auto;

        public boolean allowAutoRenewable() {
            return auto == 1;
        }


        /**
         * Same boxing rule as auto: only 1 means a trial, and a missing with_trial key makes
         * withTrial and writeToParcel throw NullPointerException.
         */
        @JsonProperty("with_trial")
        private Integer withTrial;

        public boolean withTrial() {
            return withTrial == 1;
        }

        @JsonProperty("extra_subscription_title")
        private String mExtraTitle;
        @JsonProperty("extra_subscription_description")
        private String mExtraDescr;
        @JsonProperty("button_label")
        private String mButtonLabel;
        @JsonProperty("extra_link")
        private String mExtraLink;

        /**
         * Package-private no-argument constructor Jackson uses before filling fields; every field
         * starts null, zero or false.
         */
        @JsonCreator
        ProductInfo() {
        }

        /**
         * Sets only code, parent code, days and order; price, texts and the two boxed flags stay
         * null, so getPricePerMonth, allowAutoRenewable, withTrial and writeToParcel throw
         * NullPointerException on such an object.
         */
        public ProductInfo(String sku, String parentSku, int daysAdded, int sortingOrder) {
            mSku = sku;
            mParentSku = parentSku;
            mDaysAdded = daysAdded;
            mSortingOrder = sortingOrder;
        }


        public String getButtonLabel() {
            return mButtonLabel;
        }

        public String getCurrencyName() {
            return mCurrencyName;
        }

        public String getCurrencySign() {
            return mCurrencySign;
        }

        public int getDaysAdded() {
            return mDaysAdded;
        }

        public String getExtraDescription() {
            return mExtraDescr;
        }

        public String getExtraLink() {
            return mExtraLink;
        }

        public String getExtraTitle() {
            return mExtraTitle;
        }

        public String getParentSku() {
            return mParentSku;
        }

        public SkuDetails getParentStoreDetails() {
            return mParentStoreDetails;
        }

        public BigDecimal getPrice() {
            return mPrice;
        }

        /**
         * Divides the price by 12 and keeps two decimals, rounding toward negative infinity: 59.99
         * / 12 = 4.99916... gives 4.99. A null price throws NullPointerException.
         */
        public BigDecimal getPricePerMonth() {
            return mPrice.divide(BigDecimal.valueOf(12), 2, BigDecimal.ROUND_FLOOR);
        }

        public String getSku() {
            return mSku;
        }

        public int getSortingOrder() {
            return mSortingOrder;
        }

        public SkuDetails getStoreDetails() {
            return mStoreDetails;
        }

        public String getTitle() {
            return mTitle;
        }

        /**
         * True only when store details are attached and their price text is neither null nor
         * empty; the JSON price field plays no part.
         */
        public boolean hasPrice() {
            return mStoreDetails != null && !TextUtils.isEmpty(mStoreDetails.getPrice());
        }

        /**
         * A product counts as a discount whenever it names a parent code, null and empty both
         * meaning no parent.
         */
        public boolean isDiscount() {
            return !TextUtils.isEmpty(mParentSku);
        }

        /**
         * Setters from here through setStoreDetails return this so calls can be chained; the four
         * setters that follow return nothing.
         */
        public ProductInfo setCurrencyName(String currencyName) {
            mCurrencyName = currencyName;
            return this;
        }

        public ProductInfo setCurrencySign(String currencySign) {
            mCurrencySign = currencySign;
            return this;
        }

        public ProductInfo setDaysAdded(int daysAdded) {
            mDaysAdded = daysAdded;
            return this;
        }

        public ProductInfo setParentSku(String parentSku) {
            mParentSku = parentSku;
            return this;
        }

        public ProductInfo setParentStoreDetails(SkuDetails parentStoreDetails) {
            mParentStoreDetails = parentStoreDetails;
            return this;
        }

        public ProductInfo setPrice(BigDecimal price) {
            mPrice = price;
            return this;
        }

        public ProductInfo setSku(String sku) {
            mSku = sku;
            return this;
        }

        public ProductInfo setSortingOrder(int sortingOrder) {
            mSortingOrder = sortingOrder;
            return this;
        }

        public ProductInfo setStoreDetails(SkuDetails storeDetails) {
            mStoreDetails = storeDetails;
            return this;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setExtraDescription(String extraDescription) {
            mExtraDescr = extraDescription;
        }

        public void setExtraTitle(String extraTitle) {
            mExtraTitle = extraTitle;
        }

        public void setButtonLabel(String mButtonLabel) {
            this.mButtonLabel = mButtonLabel;
        }

        /**
         * Orders by sortingOrder ascending through subtraction: order 1 against order 3 gives -2,
         * so the first sorts ahead. Values must stay close enough that the difference fits in an
         * int.
         */
        @Override
        public int compareTo(ProductInfo another) {
            return getSortingOrder() - another.getSortingOrder();
        }

        /**
         * Two products are equal when their codes match, whatever their other fields; a null mSku
         * on this object throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ProductInfo)) return false;

            ProductInfo that = (ProductInfo) o;

            return mSku.equals(that.mSku);

        }

        /**
         * Hashes the code alone, matching equals, so a Set or Map keeps at most one product per
         * code.
         */
        @Override
        public int hashCode() {
            return mSku.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor reads back in exactly the
         * same order; adding, dropping or moving a field here needs the same change there. Price
         * and both SkuDetails are not written, so they come back null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mSku);
            dest.writeString(this.mParentSku);
            dest.writeInt(this.mDaysAdded);
            dest.writeInt(this.mSortingOrder);
            dest.writeString(this.mTitle);
            dest.writeString(this.mCurrencyName);
            dest.writeString(this.mCurrencySign);
            dest.writeInt(this.auto);
            dest.writeInt(this.withTrial);
            dest.writeString(this.mExtraTitle);
            dest.writeString(this.mExtraDescr);
            dest.writeString(this.mButtonLabel);
            dest.writeString(this.mExtraLink);
        }

        /**
         * Rebuilds a product from a Parcel in writeToParcel's order; readInt gives auto and
         * withTrial plain ints, so after a round trip they are never null.
         */
        protected ProductInfo(Parcel in) {
            this.mSku = in.readString();
            this.mParentSku = in.readString();
            this.mDaysAdded = in.readInt();
            this.mSortingOrder = in.readInt();
            this.mTitle = in.readString();
            this.mCurrencyName = in.readString();
            this.mCurrencySign = in.readString();
            this.auto = in.readInt();
            this.withTrial = in.readInt();
            this.mExtraTitle = in.readString();
            this.mExtraDescr = in.readString();
            this.mButtonLabel = in.readString();
            this.mExtraLink = in.readString();
        }

        /**
         * Android's Parcelable factory: createFromParcel defers to the Parcel constructor and
         * newArray allocates an array of nulls of the requested size.
         */
        public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
            @Override
            public ProductInfo createFromParcel(Parcel source) {
                return new ProductInfo(source);
            }

            @Override
            public ProductInfo[] newArray(int size) {
                return new ProductInfo[size];
            }
        };
    }
}
