/*
 * Built once from any Context. It keeps only the application context and a NotificationManager,
 * and on Android O or later it registers its channel in the constructor, before any notification
 * is built. Messages show as short toasts, and notifications are built here but cancelled by type
 * id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.socialnetworkvpn.R;

/**
 * Shows the services' messages as toasts and builds their notifications on one low-importance
 * channel; a notification of a type is posted and cancelled under the type's id.
 */
public class DefaultServiceNotifier implements ServiceNotifier {
    private static final String CHANNEL_ID = "services";

    private final Context context;
    private final NotificationManager manager;

    public DefaultServiceNotifier(Context context) {
        // Keeps the application context, so the notifier holds no activity alive.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward; on older versions NotificationCompat ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset it, so building more than one
            // notifier does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void showMessage(String message, Notifications.Type type) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Notification createNotification(String title, String text, String status, Notifications.Type type) {
        // Only builds the notification; posting it is left to the caller. setOngoing stops the
        // user from swiping it away, so it stays until cancel is called.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_disconnected_sketch)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(status)
                .setOngoing(true)
                .build();
    }

    @Override
    public void cancel(Notifications.Type type) {
        manager.cancel(type.id);
    }
}
