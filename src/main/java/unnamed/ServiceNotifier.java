/*
 * All three methods take a Notifications.Type, which ties a message, a built notification and a
 * cancel to the same kind.
 */
package unnamed;

import android.app.Notification;

/** What a service shows the user: short messages and its notification of each type. */
public interface ServiceNotifier {
    void showMessage(String message, Notifications.Type type);

    /** status may be null; it is shown only as the notification's ticker. */
    Notification createNotification(String title, String text, String status, Notifications.Type type);

    void cancel(Notifications.Type type);
}
