/*
 * Supplies the chooser's ServerProvider. It creates one StoredServerProvider per module instance
 * on first use and returns that same one on every later call.
 */
package unnamed;

import android.content.Context;

public class ChooserModule {

    private StoredServerProvider store;

    /**
     * Created on the first call and then reused; the context passed on later calls is ignored.
     */
    ServerProvider getServerProvider(Context context) {
        if (store == null) {
            store = new StoredServerProvider(context);
        }
        return store;
    }

}
