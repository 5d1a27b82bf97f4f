/*
 * Static setters that write an IntentFactory, a LoginStore and a VpnConnectionControl into three
 * fields of a PurchaseActivity. Each setter overwrites its field with the given reference, null
 * included.
 */
package com.calrator.androidclient.activities;

import com.calrator.androidclient.util.VpnPreferences;

import unnamed.IntentFactory;
import unnamed.VpnConnectionControl;

public final class PurchaseActivityMembersInjector {

    public static void injectPresenter(
        PurchaseActivity instance,
         IntentFactory presenter) {
        instance.presenter = presenter;
    }

    public static void injectNavigationListener(PurchaseActivity instance,
         VpnPreferences.LoginStore navigationListener) {
        instance.navigationListener = navigationListener;
    }

    public static void injectTrialStore(PurchaseActivity instance,
         VpnConnectionControl trialStore) {
        instance.trialStore = trialStore;
    }
}
