/*
 * Broadcast receiver that refreshes the stored connection type on each broadcast, unless
 * subscription checking is on and no subscription is active. Dependencies are injected through the
 * application component at the start of every onReceive.
 */
package com.calrator.androidclient.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrator.androidclient.BaseVpnApplication;

import unnamed.ConnectionTypeUpdater;

public class NetworkStateReceiver extends BroadcastReceiver {

    private void injectDependencies(Context context) {
        ((BaseVpnApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs before the subscription check, so it happens on every broadcast,
        // including the ones that return early.
        injectDependencies(context);

        if (com.core.androidclient.util.VpnPreferences.isCheckSubscriptions(context) && !com.core.androidclient.util.VpnPreferences.isSubscriptionActive(context)) {
            return;
        }
        ConnectionTypeUpdater.Companion.getInstance().updateConnectionType(context);
    }
}
