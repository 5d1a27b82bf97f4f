/*
 * Holds the connection type plus Wi-Fi BSSID and SSID, written by Jackson as conn_type, wifi_bssid
 * and wifi_ssid. It has chainable setters and a toString for logging.
 */
package com.calrator.androidclient.net.models.statistics;

import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.NetworkType;

public class NetworkInfo {
    @JsonProperty("conn_type")
    private NetworkType mConnectionType;
    @JsonProperty("wifi_bssid")
    private String mWifiBSSID;
    @JsonProperty("wifi_ssid")
    private String mWifiSSID;

    public NetworkType getConnectionType() {
        return mConnectionType;
    }

    public String getWifiBSSID() {
        return mWifiBSSID;
    }

    public String getWifiSSID() {
        return mWifiSSID;
    }

    /**
     * Setters return this so a caller can build the object in one expression.
     */
    public NetworkInfo setConnectionType(NetworkType connectionType) {
        mConnectionType = connectionType;
        return this;
    }

    public NetworkInfo setWifiBSSID(String wifiBSSID) {
        mWifiBSSID = wifiBSSID;
        return this;
    }

    public NetworkInfo setWifiSSID(String wifiSSID) {
        mWifiSSID = wifiSSID;
        return this;
    }

    /**
     * Only the two strings are quoted; a null one prints as 'null' between quotes, for example
     * mWifiSSID='null'.
     */
    @Override
    public String toString() {
        return "NetworkInfo{" +
                "mConnectionType=" + mConnectionType +
                ", mWifiBSSID='" + mWifiBSSID + '\'' +
                ", mWifiSSID='" + mWifiSSID + '\'' +
                '}';
    }
}
