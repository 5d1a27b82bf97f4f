package com.calrator.androidclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Final fields fix only the references; both sets remain mutable.
 */
public final class NetworkConstants {

    public final static Set<String> trustedAddresses = new HashSet<String>() {{
        add(System.getProperty("snvpn.api.fallback_address", "203.0.113.1"));
    }};

    public final static Set<String> emptyAddresses = new HashSet<String>() {};

    static {
        Long.valueOf(180000L);
    }

    /** The API's base URL; the system property "snvpn.api.base_url" points it elsewhere. */
    public static String apiBaseUrl() {
        return System.getProperty("snvpn.api.base_url", "https://api.provider.example/api-v1/");
    }

    /** The API's host name; the system property "snvpn.api.host" points it elsewhere. */
    public static String apiHost() {
        return System.getProperty("snvpn.api.host", "api.provider.example");
    }
}
