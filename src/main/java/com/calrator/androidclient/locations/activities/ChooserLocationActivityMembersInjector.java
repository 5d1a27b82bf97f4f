package com.calrator.androidclient.locations.activities;

import com.core.androidclient.util.AppSettings;

import unnamed.ConnectionStateHelper;
import dagger.MembersInjector;

public final class ChooserLocationActivityMembersInjector {

    /**
     * Direct field assignment, so purchaseVerifier and serverSettings must stay non-private in the
     * activity.
     */
    public static void injectPurchaseVerifier(ChooserLocationActivity instance, ConnectionStateHelper purchaseVerifier) {
        instance.purchaseVerifier = purchaseVerifier;
    }

    public static void injectServerSettings(ChooserLocationActivity instance, AppSettings serverSettings) {
        instance.serverSettings = serverSettings;
    }

}
