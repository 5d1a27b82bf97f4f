/*
 * Batches connection events together with device, app and user data into one JSON body. The
 * constructor sets the device wrapper, the fixed app constants and an empty event set. The setters
 * replace the set or the user fields and return this.
 */
package com.calrator.androidclient.net.models.statistics;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

import unnamed.DeviceInfo;

public class SendConnectEventsRequest {
    /**
     * A HashSet keeps no order and holds one copy of events that are equal under ConnectionEvent's
     * equals and hashCode. getEvents returns this same set, so callers can add to it directly.
     */
    @JsonProperty("events")
    private Set<ConnectionEvent> mEvents;

    @JsonProperty("device")
    private final DeviceInfoRequestData mDeviceInfo;
    @JsonProperty("app")
    private final AppInfo mAppInfo;

    /**
     * An int, so u_id is 0 until setUserId is called.
     */
    @JsonProperty("u_id")
    private int mUserId;
    @JsonProperty("u_vpn_login")
    private String mUserVpnLogin;

    public SendConnectEventsRequest(DeviceInfo deviceInfo) {
        mDeviceInfo = new DeviceInfoRequestData(deviceInfo);
        mAppInfo = new AppInfo();
        mEvents = new HashSet<>();
    }

    public Set<ConnectionEvent> getEvents() {
        return mEvents;
    }

    public SendConnectEventsRequest setEvents(Set<ConnectionEvent> events) {
        mEvents = events;
        return this;
    }

    public SendConnectEventsRequest setUserId(int userId) {
        mUserId = userId;
        return this;
    }

    public SendConnectEventsRequest setUserVpnLogin(String userVpnLogin) {
        mUserVpnLogin = userVpnLogin;
        return this;
    }

    /**
     * Same constants as ClientConnectIssueRequest's AppInfo; change both together.
     */
    private static class AppInfo {
        @JsonProperty("id")
        private final String mApplicationId;
        @JsonProperty("version")
        private final String mVersion;

        private AppInfo() {
            mApplicationId = "com.socialnetworkvpn";
            mVersion = "1.1(46)";
        }
    }
}
