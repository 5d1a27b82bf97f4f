/*
 * Describes the JSON shape of a logged connection event: top-level fields for event type, app
 * version, user, and start and end dates, plus a nested Info object for the connection's name,
 * reason, VPN type, server, country, network type and a vpnshield flag. Jackson builds instances
 * through the package-private no-argument constructors marked @JsonCreator and fills the annotated
 * private fields directly.
 */
package com.calrator.androidclient.net.models.adapters;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.LogEvent;
import unnamed.VpnType;

public class AdaptedLogEvent {

    @JsonIgnore
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public static class Info {
        @JsonProperty("name")
        private String mConnectionName;
        @JsonProperty("reason")
        private String mReason;
        @JsonProperty("type")
        private VpnType mVpnType;
        @JsonProperty("server")
        private String mServer;
        @JsonProperty("country")
        private String mCountry;
        @JsonProperty("vpnshield")
        private boolean mVpnShieldProfile;

        @JsonProperty("network_type")
        private String mNetworkType;

        @JsonCreator
        Info() {
            // Jackson runs this constructor before it fills fields, so a payload without
            // "vpnshield" leaves the flag true rather than false.
            mVpnShieldProfile = true;
        }
    }

    @JsonProperty("event")
    private String mEventType;

    @JsonProperty("appver")
    private String mAppVersion;

    @JsonProperty("user")
    private String mUserLogin;

    @JsonProperty("info")
    private Info mInfo;

    @JsonProperty("date")
    private String mDateStart;

    @JsonProperty("enddate")
    private String mDateEnd;

    @JsonIgnore
    private int mId;

    @JsonCreator
    AdaptedLogEvent() {
    }

    public AdaptedLogEvent(final LogEvent event) {
        event.getType();
        throw null;
    }
}
