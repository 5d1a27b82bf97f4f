/*
 * Stateless singleton Migration whose apply hands the given database to
 * SchemaManager.applyUpgradeStep.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseUpgradeStep implements SchemaManager.Migration {
    private static final DatabaseUpgradeStep INSTANCE = new DatabaseUpgradeStep();

    private DatabaseUpgradeStep() {
    }

    public static SchemaManager.Migration getInstance() {
        return INSTANCE;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        SchemaManager.applyUpgradeStep(db);
    }
}
