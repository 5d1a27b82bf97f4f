/*
 * Turns VPN state changes into notification text and into two broadcasts. WifiMonitorService's
 * ForegroundActionReceiver listens for those broadcasts. Connecting states also ask that service
 * to drop its foreground notification. Disconnecting from the VPN clears the VPN notification and
 * asks that service to show its own.
 */
package com.calrator.androidclient.services;

import android.content.Context;
import android.content.Intent;

import com.socialnetworkvpn.R;

import unnamed.BaseStateNotifier;
import unnamed.VpnStateEvent;

public class NotificationStateHandler extends BaseStateNotifier {
    private Context context;

    public NotificationStateHandler(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onStateChanged(VpnStateEvent event) {
        switch (event.getNewState()) {
            case CONNECTED:
                String connected = context.getString(R.string.state_connected);
                updateNotification(connected, connected);
                break;
            // WAITING_NETWORK falls through and shows the same text as CONNECTING.
            case WAITING_NETWORK:
            case CONNECTING:
                String connecting = context.getString(R.string.state_connecting);
                updateNotification(connecting, connecting);
                // WifiMonitorService answers this by leaving the foreground and cancelling its
                // notification.
                context.sendBroadcast(new Intent("com.core.androidclient.services.ACTION_STOP_FOREGROUND"));
                break;
            case DISCONNECTED:
                cancelNotification();
                // WifiMonitorService shows its notification for this only when some encryption is
                // enabled and the VPN is not active.
                context.sendBroadcast(new Intent("com.core.androidclient.services.ACTION_SHOW_NOTIFICATION_NO_VPN"));
                break;
            case DISCONNECTING:
                String disconnecting = context.getString(R.string.status_disconnecting_label);
                updateNotification(disconnecting, disconnecting);
                break;
            // Any other state leaves the notification unchanged.
            default:
                break;
        }
    }
}
