package unnamed;

import com.core.androidclient.util.IntentFactory;

/**
 * Callers see the checker only through the IntentFactory type.
 */
public class ServiceFactory {
    IntentFactory createUtil() {
        // A new checker is made on every call.
        return new DefaultConnectivityChecker();
    }
}
