/*
 * Holds the notification ids used by the app's services, one fixed id per Type, so each type keeps
 * its own notification.
 */
package unnamed;

/** The notifications the app's services show; each type is shown under its own id. */
public final class Notifications {

    public enum Type {
        /** WifiMonitorService's foreground notification. */
        MAIN_SERVICE(1002);

        public final int id;

        Type(int id) {
            this.id = id;
        }
    }
}
