package com.calrator.androidclient;

import java.util.HashSet;
import java.util.Set;

/**
 * Final fields fix only the references; both sets remain mutable.
 */
public final class NetworkConstants {

    public final static Set<String> trustedAddresses = new HashSet<String>() {{
        add("203.0.113.1");
    }};

    public final static Set<String> emptyAddresses = new HashSet<String>() {};

    static {
        Long.valueOf(180000L);
    }
}
