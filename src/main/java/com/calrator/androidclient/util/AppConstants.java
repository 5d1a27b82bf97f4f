/*
 * Static configuration on top of ConfigFlags: a default code and accessors that hand out sets from
 * NetworkConstants.
 */
package com.calrator.androidclient.util;

import com.core.androidclient.util.ConfigFlags;
import com.calrator.androidclient.NetworkConstants;

import java.util.Set;

public class AppConstants extends ConfigFlags {
    public static int DEFAULT_CODE = 1406;
    /**
     * Returns the NetworkConstants set itself; no copy is made here.
     */
    public static Set<String> getPinnedHostnames() {
        return NetworkConstants.emptyAddresses;
    }

    /**
     * Like the accessor above, returns the NetworkConstants set (trustedAddresses) directly.
     */
    public static Set<String> getHarcodedIpsV6() {
        return NetworkConstants.trustedAddresses;
    }
}
