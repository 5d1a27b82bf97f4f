package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityManager;

/**
 * Registers touch exploration listeners on API 19 and up, and does nothing below that.
 */
public final class TouchListeners {

    /**
     * Wraps a TouchExplorationListener so that wrappers of the same listener are equal,
     * which lets the same listener be both added and removed.
     */
    private static class TouchListenerWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
        /**
         * Equality and hash follow the wrapped listener, so a fresh wrapper built in
         * removeTouchListener matches the one that was added.
         */
        final TouchExplorationListener listener;

        TouchListenerWrapper(TouchExplorationListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class match, so subclasses never compare equal.
            if (o == null || TouchListenerWrapper.class != o.getClass()) {
                return false;
            }

            TouchListenerWrapper that = (TouchListenerWrapper) o;
            return listener.equals(that.listener);
        }

        @Override
        public int hashCode() {
            // Kept in step with equals so hash-based listener sets find the matching wrapper.
            return listener.hashCode();
        }

        /**
         * Callback for the changed touch exploration state.
         *
         * @param enabled whether touch exploration is enabled
         */
        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            listener.onTouchExplorationStateChanged(enabled);
        }
    }

    /**
     * Listener matching the signature of AccessibilityManager.TouchExplorationStateChangeListener.
     */
    public interface TouchExplorationListener {

        /**
         * Callback for the changed touch exploration state.
         *
         * @param enabled whether touch exploration is enabled
         */
        void onTouchExplorationStateChanged(boolean enabled);
    }

    /**
     * Adds a touch exploration listener on KitKat and higher.
     * <p></p>
     * No-op for earlier versions of Android.
     *
     * @return true if the listener was added, false otherwise.
     */
    public static boolean addTouchListener(AccessibilityManager acManager, TouchExplorationListener listener) {
        // TouchExplorationStateChangeListener exists only from API 19 (KitKat), so older versions
        // return false without touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Null is refused here because the wrapper delegates equals and hashCode to the
            // listener.
            if (listener == null) {
                return false;
            }
            TouchListenerWrapper wrapper = new TouchListenerWrapper(listener);
            return acManager.addTouchExplorationStateChangeListener(wrapper);
        } else {
            return false;
        }
    }

    /**
     * Removes a touch exploration listener on KitKat and higher.
     * <p></p>
     * No-op for earlier versions of Android.
     *
     * @return true if the listener was removed successfully, false otherwise.
     */
    public static boolean removeTouchListener(AccessibilityManager acManager, TouchExplorationListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listener == null) {
                return false;
            }
            // A new wrapper is enough here, since it equals the registered one for the same
            // listener.
            TouchListenerWrapper wrapper = new TouchListenerWrapper(listener);
            return acManager.removeTouchExplorationStateChangeListener(wrapper);
        } else {
            return false;
        }
    }
}
