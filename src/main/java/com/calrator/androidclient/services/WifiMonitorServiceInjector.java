package com.calrator.androidclient.services;

import unnamed.ServiceNotifier;
import unnamed.z20;

public final class WifiMonitorServiceInjector implements z20<WifiMonitorService> {

    /**
     * Writes the package-private field directly, which is why notifier is not private.
     */
    public static void injectNotifier(WifiMonitorService instance, ServiceNotifier notifier) {
        instance.notifier = notifier;
    }

}
