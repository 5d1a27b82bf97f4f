/*
 * On every getServers call, reads the server list from VpnPreferences and wraps each ServerInfo in
 * a ServerItem bound to the context. It then sorts by ServerItem's natural order. A new mutable
 * list is built and returned each time, so callers may change it freely.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stored server list as chooser items, sorted. */
public class StoredServerProvider implements ServerProvider {
    private final Context context;

    public StoredServerProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<ServerItem> getServers() {
        List<ServerItem> items = new ArrayList<>();
        for (ServerInfo serverInfo : com.core.androidclient.util.VpnPreferences.getServerList(context)) {
            items.add(new ServerItem(context, serverInfo));
        }
        Collections.sort(items);
        return items;
    }
}
