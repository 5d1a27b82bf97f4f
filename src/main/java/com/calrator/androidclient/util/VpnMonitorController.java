/*
 * Starts or stops the network monitor according to settings and subscription, and answers simple
 * VPN status questions. ensureMonitorRunning starts WifiMonitorService only when allowed network
 * types are set and a subscription is active. When no network types are set, it broadcasts a
 * stop-foreground action instead.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.services.WifiMonitorService;

import unnamed.ApplicationContextHolder;
import unnamed.ConnectionState;
import unnamed.VpnController;

public class VpnMonitorController  extends ApplicationContextHolder {
    private VpnPreferences preferences;

    public VpnMonitorController(Context context, VpnPreferences preferences) {
        super(context);
        this.preferences = preferences;
    }

    public void sendStopForeground(Context context){
        context.sendBroadcast(new Intent("com.core.androidclient.services.ACTION_STOP_FOREGROUND"));
    }

    /**
     * Returns false only when a start is attempted and fails; every path that skips the start
     * returns true. With network types set but no active subscription, nothing is started or
     * stopped.
     */
    public boolean ensureMonitorRunning() {
        boolean monitorEnabled = !preferences.getAllowedNetworkTypes().isEmpty();
        boolean hasSubscriptions = com.core.androidclient.util.VpnPreferences.isSubscriptionActive(getContext());
        if (monitorEnabled && hasSubscriptions) {
            return startMonitorService();
        } else {
            if (!monitorEnabled) {
                sendStopForeground(getContext());
            }
            return true;
        }
    }

    /**
     * Returns false without starting anything when the subscription validator rejects the request.
     * It also returns false when any step throws, for example when startService is refused.
     */
    public boolean startMonitorService() {
        try {
            if (!((BaseVpnApplication) getContext().getApplicationContext()).getVpnComponent().getSubscriptionValidator().validate()) {
                return false;
            }

            getContext().startService(new Intent(getContext(), WifiMonitorService.class));
        } catch (Exception e) {
            LogRouter.logWarning(VpnMonitorController.class, "Can't start VPN monitor service:  " + e.getMessage(), e);
            return false;
        }
        return true;
    }

    /** Whether the VPN is connected now. */
    public boolean isConnected() {
        VpnController controller = ((BaseVpnApplication) getContext().getApplicationContext()).getVpnComponent().getVpnController();
        // A missing controller counts as not connected.
        return controller != null && controller.getStatus().getState() == ConnectionState.CONNECTED;
    }

    /** Tells the user that this device cannot run a VPN app. */
    public void showUnsupportedWarning(FragmentActivity activity) {
        AppDialogs.showBlackberryError(activity.getSupportFragmentManager());
    }
}
