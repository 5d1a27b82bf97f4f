package unnamed;

import android.content.Context;

public class ComponentProvider {

    private DefaultServiceNotifier cachedNotifier;

    /**
     * Built once; later calls return the same DefaultServiceNotifier and ignore their context.
     */
    public DefaultServiceNotifier getServiceNotifier(Context context) {
        if (cachedNotifier == null)
            cachedNotifier = new DefaultServiceNotifier(context);
        return cachedNotifier;
    }

    public Controller createController() {
        return new DefaultController();
    }

}
