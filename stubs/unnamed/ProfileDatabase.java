// Stand-in for the strongSwan VPN engine (not served): its profile store, kept in memory for the
// process. Rows get increasing ids; reads hand out copies, as rows read from a database would be.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProfileDatabase {
    private static final List<IkeConfig> rows = new ArrayList<>();
    private static long nextId = 1;

    public ProfileDatabase(Context context) {
    }

    /**
     * open and close do nothing here, while strongSwan's profile store opens and closes an SQLite
     * database whose rows outlive the process.
     */
    public ProfileDatabase open() {
        return this;
    }

    public void close() {
    }

    public List<IkeConfig> getAllVpnProfiles() {
        synchronized (rows) {
            List<IkeConfig> copies = new ArrayList<>();
            for (IkeConfig row : rows) {
                copies.add(copy(row));
            }
            return copies;
        }
    }

    /** Stores the profile as a new row and gives it that row's id. */
    public IkeConfig save(IkeConfig profile) {
        synchronized (rows) {
            profile.setId(nextId++);
            rows.add(copy(profile));
        }
        return profile;
    }

    /** Deletes every profile. */
    public void clear() {
        synchronized (rows) {
            rows.clear();
        }
    }

    private static IkeConfig copy(IkeConfig row) {
        IkeConfig copy = new IkeConfig();
        copy.setId(row.getId());
        copy.setUsername(row.getUsername());
        copy.setPassword(row.getPassword());
        copy.setGateway(row.getGateway());
        copy.setAuthMethod(row.getAuthMethod());
        return copy;
    }
}
