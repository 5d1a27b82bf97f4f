package unnamed;

import com.core.androidclient.util.IntentFactory;

/**
 * Callers see the home screen intent factory only through the IntentFactory type.
 */
public class ServiceFactory {
    IntentFactory createIntentFactory() {
        // A new factory is made on every call.
        return new HomeScreenIntentFactory();
    }
}
