/*
 * Jackson target of the profile answer: ProfileResult keeps the encoded profile, the subscription
 * end, the user id and the test-access switch and label, and drops any other field. vpnProfile
 * stays an encoded string here, because nothing in this class decodes it.
 */
package com.calrator.androidclient.net.models.get_profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.BaseResponse;

/** The answer of subscription_android2.php: the user's VPN profiles and subscription. */
public class GetProfileResponse extends BaseResponse<GetProfileResponse.ProfileResult> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProfileResult {
        /** Base64 of the JSON of a VpnProfileModel. */
        @JsonProperty("vpn_profile")
        private String vpnProfile;

        /** Subscription end, in seconds since 1970. */
        @JsonProperty("valid_to")
        private long validTo;

        /**
         * Null when the answer omits user_id.
         */
        @JsonProperty("user_id")
        private String userId;

        /**
         * Primitive, so a missing allow_test_access reads as false, while the missing label, a
         * String, is null instead.
         */
        @JsonProperty("allow_test_access")
        private boolean allowTestAccess;

        @JsonProperty("test_access_button_label")
        private String testAccessButtonLabel;

        public String getVpnProfile() {
            return vpnProfile;
        }

        public long getValidTo() {
            return validTo;
        }

        public String getUserId() {
            return userId;
        }

        public boolean getAllowTestAccess() {
            return allowTestAccess;
        }

        public String getTestAccessButtonLabel() {
            return testAccessButtonLabel;
        }
    }
}
