/*
 * Turns connect and disconnect broadcasts into user-originated requests on the app's VPN request
 * executor. The controller is reached through the application object, so the application context
 * must be a CoreApplication. A connect request is executed only when VPN permission is already
 * granted. Otherwise the receiver starts the activity built by the component's IntentFactory, with
 * two boolean extras set to true. Any other action is ignored.
 */
package com.core.androidclient.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.RequestAction;
import unnamed.CoreApplication;
import unnamed.Originator;
import unnamed.VpnConnectionManager;
import unnamed.VpnComponentProvider;
import unnamed.VpnController;
import unnamed.VpnRequest;

public class VpnControlReceiver extends BroadcastReceiver {

    private VpnComponentProvider getVpnComponent(Context context) {
        return ((CoreApplication) context.getApplicationContext()).getVpnComponent();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VpnController controller = getVpnComponent(context).getVpnController();
        // With no controller there is nothing to send requests to, so the broadcast is dropped,
        // including a connect request that would have opened the permission screen.
        if (controller == null) {
            return;
        }

        VpnConnectionManager requestProcessor = controller.getRequestExecutor();

        // The constant is on the left of equals, so a null action matches neither branch instead
        // of throwing.
        if ("com.core.androidclient.util.VpnControlReceiver.ACTION_CONNECT_VPN".equals(intent.getAction())) {

            if (getVpnComponent(context).getPermissionProvider().isPermissionGranted()) {
                requestProcessor.execute(new VpnRequest(RequestAction.CONNECT, new Originator.User()));
            } else {
                // No VPN permission yet: open the app so it can ask for it
                Intent configIntent = getVpnComponent(context).getIntentFactory().createIntent(context);
                Bundle b = new Bundle();
                b.putBoolean("started_from_notification", true);
                b.putBoolean("show_vpn_permission_from_notification", true);
                // A receiver's context is not an activity, so NEW_TASK is required to start an
                // activity from here. CLEAR_TOP makes an existing instance of the target come
                // forward instead of stacking a new one on top.
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                configIntent.putExtras(b);
                context.startActivity(configIntent);
            }

        } else if ("com.core.androidclient.util.VpnControlReceiver.ACTION_DISCONNECT_VPN".equals(intent.getAction())) {
            requestProcessor.execute(
                    new VpnRequest(RequestAction.DISCONNECT, new Originator.User())
            );
        }
    }
}
