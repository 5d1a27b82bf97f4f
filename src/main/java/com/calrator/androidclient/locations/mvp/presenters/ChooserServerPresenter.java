/*
 * Handles a user's choice of server. With an active subscription the name is saved as the current
 * server, pushed to the view and optimal selection is turned off; without one the name is ignored
 * and optimal selection is forced on. The settings lookup runs before the branch, so both paths
 * need the application context cast to succeed.
 */
package com.calrator.androidclient.locations.mvp.presenters;

import android.content.Context;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.VpnPreferences;
import com.calrator.androidclient.BaseVpnApplication;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import unnamed.ChooserServerView;

@InjectViewState
public class ChooserServerPresenter extends MvpPresenter<ChooserServerView> {

    public ChooserServerPresenter() {
    }

    public void selectServer(Context context, String serverName) {
        boolean isActive = VpnPreferences.isSubscriptionActive(context);

        // Settings come from the activity component, not injection, so the application context must
        // be a BaseVpnApplication or the cast throws ClassCastException.
        AppSettings serverSettings =  ((BaseVpnApplication) context.getApplicationContext()).getActivityComponent().getSettings();
        if (isActive) {
            VpnPreferences.saveCurrentServer(context, serverName);
            getViewState().updateChoose(serverName);
            serverSettings.setOptimalServer(false);
        } else {
            serverSettings.setOptimalServer(true);
        }
    }

}
