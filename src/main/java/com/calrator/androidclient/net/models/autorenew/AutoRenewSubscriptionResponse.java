/*
 * Models the server's auto-renew reply: BaseResponse carries an AutoRenewResult whose raw string
 * fields Jackson fills. Its getters turn the state and user type strings into AutoRenewState and
 * PurchaseListener values, falling back to a default for anything unrecognized.
 */
package com.calrator.androidclient.net.models.autorenew;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.BaseResponse;

import unnamed.AutoRenewState;
import unnamed.PurchaseListener;

public class AutoRenewSubscriptionResponse extends BaseResponse<AutoRenewSubscriptionResponse.AutoRenewResult> {

    public static class AutoRenewResult {

        @JsonProperty(value = "user_id")
        private String userId;

        @JsonProperty(value = "user_type")
        private String userType;

        @JsonProperty(value = "auto_renew_state")
        private String autoRenewState;

        @JsonProperty(value = "auto_renew_state_ext")
        private String autoStateExt;

        /**
         * Jackson reads this field, but no getter here exposes it; it appears only in toString.
         */
        @JsonProperty(value = "auto_user_id")
        private String autoUserId;

        /**
         * Matches the raw state case-insensitively against five known strings. Null or any other
         * value, e.g. "expired", yields NO_AUTO_RENEW, the same result as "no_auto_renew".
         */
        public AutoRenewState getAutoRenewState() {
            if ("no_auto_renew".equalsIgnoreCase(autoRenewState)) {
                return AutoRenewState.NO_AUTO_RENEW;
            } else if ("valid_auto_renew".equalsIgnoreCase(autoRenewState)) {
                return AutoRenewState.VALID_AUTO_RENEW;
            } else if ("wrong_user_auto_renew".equalsIgnoreCase(autoRenewState)) {
                return AutoRenewState.WRONG_USER_AUTO_RENEW;
            } else if ("wrong_store_auto_renew".equalsIgnoreCase(autoRenewState)) {
                return AutoRenewState.WRONG_STORE_AUTO_RENEW;
            } else if ("valid_for_another_anonymous_user".equalsIgnoreCase(autoRenewState)) {
                return AutoRenewState.VALID_FOR_ANOTHER_ANONYMOUS_USER;
            } else {
                return AutoRenewState.NO_AUTO_RENEW;
            }
        }

        public String getAutoStateExt() {
            return autoStateExt;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Only "regular", in any letter case, maps to REGULAR; null, empty or any other string
         * maps to ANONYMOUS.
         */
        public PurchaseListener getUserType() {
            if ("regular".equalsIgnoreCase(userType)) {
                return PurchaseListener.REGULAR;
            } else {
                return PurchaseListener.ANONYMOUS;
            }
        }

        /**
         * The text includes every field except userType.
         */
        @Override
        public String toString() {
            return "AutoRenewResult{" +
                    "userId='" + userId + '\'' +
                    ", autoRenewState='" + autoRenewState + '\'' +
                    ", autoStateExt='" + autoStateExt + '\'' +
                    ", autoUserId='" + autoUserId + '\'' +
                    '}';
        }
    }

}
