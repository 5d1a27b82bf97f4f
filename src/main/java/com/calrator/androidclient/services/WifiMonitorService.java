/*
 * Keeps a foreground notification while some encryption is enabled and the VPN is idle. It also
 * listens for connectivity changes and for two app actions that show or drop that notification.
 * The notifier is injected in onCreate. onStartCommand registers both receivers and may enter the
 * foreground. onDestroy unregisters them, posts a stopped message if the VPN is idle, and leaves
 * the foreground.
 */
package com.calrator.androidclient.services;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.core.androidclient.util.ConfigFlags;
import com.core.androidclient.util.LogRouter;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.NetworkStateReceiver;

import unnamed.BaseService;
import unnamed.ConnectionState;
import unnamed.CoreApplication;
import unnamed.Notifications;
import unnamed.ServiceNotifier;
import unnamed.VpnController;

public class WifiMonitorService extends BaseService {

    /**
     * Its id serves both as the foreground notification id and as the key for cancelling it.
     */
    private final static Notifications.Type notificationType = Notifications.Type.MAIN_SERVICE;

    /**
     * Package-private so WifiMonitorServiceInjector can set it. It must be set before
     * onStartCommand, a broadcast or onDestroy use it.
     */
    ServiceNotifier notifier;


    private BroadcastReceiver vpnActionReceiver;
    private BroadcastReceiver connectivityReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseVpnApplication application = (BaseVpnApplication) getApplicationContext();
        // Runs the injection that supplies notifier before any command is handled.
        application.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is caught, and the finally block nulls both fields either
        // way.
        try {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
            if (vpnActionReceiver != null) {
                unregisterReceiver(vpnActionReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            vpnActionReceiver = null;
            connectivityReceiver = null;
        }
        // The stopped message appears only when the VPN is not connected or connecting.
        if (!isVpnActive()) {
            notifier.showMessage(getString(R.string.vpn_shield_service_stopped), notificationType);
        }
        stopForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ConfigFlags.enabled) {
            LogRouter.logInfo(WifiMonitorService.class, "onStartCommand");
        }

        // Called on every start; the null guards register each receiver only once per service
        // instance.
        registerVpnActionReceiver();

        registerConnectivityReceiver();

        // Nothing is shown if encryption is off or the VPN is already active.
        if (shouldStartForeground()) {
            showForegroundNotification(getString(R.string.vpn_shield_service_started));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void registerConnectivityReceiver() {
        if (connectivityReceiver != null) return;
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new NetworkStateReceiver();
        registerReceiver(connectivityReceiver, networkFilter);
    }

    private void registerVpnActionReceiver() {
        if (vpnActionReceiver != null) return;
        // Both actions are broadcast by NotificationStateHandler as VPN states change.
        IntentFilter actionFilter = new IntentFilter("com.core.androidclient.services.ACTION_SHOW_NOTIFICATION_NO_VPN");
        actionFilter.addAction("com.core.androidclient.services.ACTION_STOP_FOREGROUND");
        vpnActionReceiver = new ForegroundActionReceiver();
        // From Android 14 on, a receiver of the app's own actions must say it is not exported; the
        // flag exists from Android 13 (API 33).
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            registerReceiver(vpnActionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(vpnActionReceiver, actionFilter);
        }
    }

    /**
     * True only when some encryption is enabled and isVpnActive is false. The logged value comes
     * from a separate read of the preference than the one returned.
     */
    private boolean shouldStartForeground() {
        boolean encryptionEnabled = vpnPreferences.isAnyEncryptionEnabled();
        LogRouter.logInfo(WifiMonitorService.class, "should start foreground is" +encryptionEnabled);
        return vpnPreferences.isAnyEncryptionEnabled()
                && !isVpnActive();
    }

    private boolean isVpnActive() {
        VpnController vpnController = ((CoreApplication) getApplicationContext()).getVpnComponent().getVpnController();

        // A null controller counts as inactive. Any state other than DISCONNECTED, such as
        // CONNECTING or DISCONNECTING, counts as active.
        return vpnController != null && (vpnController.getStatus().getState() != ConnectionState.DISCONNECTED);
    }

    /**
     * status is null when the call comes from the receiver, so no status line is given.
     */
    private void showForegroundNotification(String status) {
        Notification notification = notifier.createNotification(getString(R.string.vpn_shield_service_running),
                getString(R.string.vpn_shield_protects_your_wifi_connection), status, notificationType);
        // Calling again with the same id replaces the shown notification instead of adding a
        // second one.
        startForeground(notificationType.id, notification);
    }

    private void stopForegroundNotification() {
        // stopForeground(true) removes the notification; cancel also clears any notification of
        // this type that the notifier posted.
        stopForeground(true);
        notifier.cancel(notificationType);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and shares the service's
     * fields.
     */
    private class ForegroundActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConfigFlags.enabled) {
                String action = intent.getAction();
                LogRouter.logInfo(ForegroundActionReceiver.class, "onReceive, action: " + action);
            }
            // The show action is ignored when shouldStartForeground is false, for example while
            // the VPN is connected.
            if ("com.core.androidclient.services.ACTION_SHOW_NOTIFICATION_NO_VPN".equals(intent.getAction())) {
                if (shouldStartForeground()) {
                    showForegroundNotification(null);
                }
            } else if ("com.core.androidclient.services.ACTION_STOP_FOREGROUND".equals(intent.getAction())) {
                stopForegroundNotification();
            }
        }
    }
}
