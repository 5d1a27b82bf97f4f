/*
 * Jackson target of the IP-data answer; Result also brings back a user id and the statistics
 * server's base URL, and unknown fields are dropped.
 */
package com.calrator.androidclient.net.models.ipdata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.BaseResponse;

/** The answer of ip_data.php: the device's public IP, and whether it is one of the VPN servers. */
public class IpDataResponse extends BaseResponse<IpDataResponse.Result> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        @JsonProperty("external_ip")
        private String externalIp;

        /**
         * Primitive, so an answer without external_is_vpn_server reads as false, the same as a
         * non-VPN address.
         */
        @JsonProperty("external_is_vpn_server")
        private boolean externalIsVpnServer;

        @JsonProperty("user_id")
        private String userId;

        /**
         * Null when absent, and nothing here checks that it is a well-formed URL.
         */
        @JsonProperty("statistics_server_base_url")
        private String statisticsServerBaseUrl;

        public String getExternalIp() {
            return externalIp;
        }

        public boolean getExternalIsVpnServer() {
            return externalIsVpnServer;
        }

        public String getUserId() {
            return userId;
        }

        public String getStatisticsServerBaseUrl() {
            return statisticsServerBaseUrl;
        }
    }
}
