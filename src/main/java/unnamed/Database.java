/*
 * Static steps of the event store, each run directly on an open SQLiteDatabase it is given. None
 * of them opens, closes or wraps a transaction itself.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** The event store's database steps, run as callbacks on an open SQLiteDatabase. */
final class Database {
    interface DatabaseCallback {
        Object apply(Object input);
    }

    private Database() {
    }

    /** Records when the transport may next be called. */
    static Object recordNextCallTime(long nextCallTime, Transport transport, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("backend_name", transport.getBackendName());
        values.put("priority", transport.getPriority().ordinal());
        values.put("next_request_ms", nextCallTime);
        // A row that clashes with a unique constraint is replaced instead of failing the insert.
        // Priority is stored as its enum ordinal, so reordering Priority changes what stored rows
        // mean.
        db.insertWithOnConflict("transport_contexts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return null;
    }
}
