/*
 * Lets injection code outside the class set WifiMonitorService's package-private notifier field.
 */
package com.calrator.androidclient.services;

import unnamed.ServiceNotifier;

public final class WifiMonitorServiceInjector {

    public static void injectNotifier(WifiMonitorService instance, ServiceNotifier notifier) {
        instance.notifier = notifier;
    }

}
