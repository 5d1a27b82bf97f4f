/*
 * Cannot be instantiated. Rows of transport_contexts are keyed by backend name plus priority, so
 * each pair has at most one row.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Brings the event store's schema up to date, one Migration at a time. */
final class SchemaManager {
    interface Migration {
        void apply(SQLiteDatabase db);
    }

    private SchemaManager() {
    }

    /**
     * IF NOT EXISTS makes a repeated call harmless; an existing table is left untouched.
     */
    static void applyUpgradeStep(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (backend_name TEXT NOT NULL, "
                + "priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, "
                + "PRIMARY KEY (backend_name, priority))");
    }
}
