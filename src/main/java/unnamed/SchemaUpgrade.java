/*
 * Database callback that holds a version and a transport. apply casts its input to SQLiteDatabase,
 * so any other input throws ClassCastException, and returns the result of
 * Database.recordNextCallTime.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class SchemaUpgrade implements Database.DatabaseCallback {
    private final long version;
    private final Transport transport;

    private SchemaUpgrade(long version, Transport transport) {
        this.version = version;
        this.transport = transport;
    }

    public static Database.DatabaseCallback create(long version, Transport transport) {
        return new SchemaUpgrade(version, transport);
    }

    @Override
    public Object apply(Object input) {
        return Database.recordNextCallTime(version, transport, (SQLiteDatabase) input);
    }
}
