/*
 * Subclasses receive each VpnStateEvent on the main thread through onStateChanged and respond with
 * updateNotification or cancelNotification. Every update is posted under the same id, replacing
 * the shown notification instead of adding another. From Android 8 the constructor creates the
 * low-importance channel that notifications need there. onEvent fires only after the instance is
 * registered with an EventBus.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.socialnetworkvpn.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the VPN state as one ongoing notification. Registered on the EventBus, it hands each state
 * event to the subclass, which picks the text.
 */
public abstract class BaseStateNotifier {
    /**
     * notify and cancel share this id, so cancelNotification removes exactly what
     * updateNotification shows.
     */
    static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "vpn_state";

    private final Context context;
    private final NotificationManager manager;

    public BaseStateNotifier(Context context) {
        // The application context is what updateNotification later casts to CoreApplication.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not duplicate it, so building several
            // notifiers keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VpnStateEvent event) {
        onStateChanged(event);
    }

    protected abstract void onStateChanged(VpnStateEvent event);

    /**
     * A tap opens the screen of the config helper's intent, which knows it came from the
     * notification; its Disconnect action sends VpnControlReceiver the disconnect broadcast.
     */
    protected void updateNotification(String title, String text) {
        Intent open = ((CoreApplication) context).getVpnComponent().getIntentFactory().createIntent(context)
                .putExtra("started_from_notification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every update. Android 12 and later require the mutability flag.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setPackage limits the broadcast to this app's own receivers.
        PendingIntent disconnect = PendingIntent.getBroadcast(context, 0,
                new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_DISCONNECT_VPN").setPackage(context.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Before Android 8 the constructor without a channel is used, since channels do not exist
        // there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // setOngoing stops the user from swiping the notification away.
        manager.notify(NOTIFICATION_ID, builder
                .setSmallIcon(R.drawable.ic_connected_sketch)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .addAction(new Notification.Action.Builder(null, context.getString(R.string.disconnect), disconnect).build())
                .setOngoing(true)
                .build());
    }

    protected void cancelNotification() {
        manager.cancel(NOTIFICATION_ID);
    }
}
