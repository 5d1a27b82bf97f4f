/*
 * Models the server's login reply: BaseResponse carries a LoginResult whose fields Jackson fills
 * from the JSON. Its getters add defaults for values the server may leave out, mapping user_type
 * to PurchaseListener, a missing valid_to to -1 and a missing discount flag to false.
 */
package com.calrator.androidclient.net.models.login_logout;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.BaseResponse;

import unnamed.PurchaseListener;

public class LoginResponse extends BaseResponse<LoginResponse.LoginResult> {

    public static class LoginResult {

        @JsonProperty(value = "session_token")
        private String session_token;

        @JsonProperty(value = "user_type")
        private String userType;

        @JsonProperty(value = "user_id")
        private String user_id;

        @JsonProperty(value = "user_email")
        private String user_email;

        @JsonProperty(value = "web_login")
        private String web_login;

        /**
         * Boxed so that an absent value stays null and can be told apart from zero; getValidTo
         * turns null into -1.
         */
        @JsonProperty(value = "valid_to")
        private Long valid_to;

        /**
         * Primitive, so the flag stays false when the key is absent.
         */
        @JsonProperty(value = "allow_test_access")
        private boolean allow_test_access;

        @JsonProperty(value = "test_access_button_label")
        private String test_access_button_label;

        /**
         * Boxed for the same reason as valid_to; isYearDiscountAvailable reads null as false.
         */
        @JsonProperty(value = "enable_year_subscription_discount")
        private Boolean enable_year_subscription_discount;

        public String getSession_token() {
            return session_token;
        }

        public String getTestAccessButtonLabel() {
            return test_access_button_label;
        }

        public boolean isTestModeAllowed() {
            return allow_test_access;
        }

        public boolean isYearDiscountAvailable() {
            // The null check comes first because unboxing a null Boolean throws
            // NullPointerException.
            return enable_year_subscription_discount != null && enable_year_subscription_discount;
        }

        public String getUserEmail() {
            return user_email;
        }

        public String getWebLogin() {
            return web_login;
        }

        /**
         * "regular", in any letter case, gives REGULAR; null or any other value, e.g. "anonymous",
         * gives ANONYMOUS.
         */
        public PurchaseListener getUserType() {
            if ("regular".equalsIgnoreCase(userType)) {
                return PurchaseListener.REGULAR;
            } else {
                return PurchaseListener.ANONYMOUS;
            }
        }

        public String getUserId() {
            return user_id;
        }

        public long getValidTo() {
            // For example, {"valid_to": 1700} returns 1700, while a reply without valid_to returns
            // -1.
            return valid_to != null ? valid_to : -1;
        }

        @Override
        public String toString() {
            return "Result{" +
                    ", session_token='" + session_token + '\'' +
                    ", userType='" + userType + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_email='" + user_email + '\'' +
                    ", web_login='" + web_login + '\'' +
                    ", valid_to='" + valid_to + '\'' +
                    ", allow_test_access='" + allow_test_access + '\'' +
                    ", test_access_button_label='" + test_access_button_label + '\'' +
                    ", enable_year_subscription_discount='" + enable_year_subscription_discount + '\'' +
                    '}';
        }
    }
}
