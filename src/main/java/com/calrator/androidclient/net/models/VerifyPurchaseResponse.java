/*
 * Jackson target whose result type is VerifyResult; unknown fields in the result are skipped, so
 * only valid_to is read.
 */
package com.calrator.androidclient.net.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The answer of purchase_android.php: whether the purchase was accepted, and until when. */
public class VerifyPurchaseResponse extends BaseResponse<VerifyPurchaseResponse.VerifyResult> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VerifyResult {
        /**
         * If valid_to is missing, this stays 0, since the field is a primitive long.
         */
        @JsonProperty("valid_to")
        private long validTo;

        public long getValidTo() {
            return validTo;
        }
    }
}
