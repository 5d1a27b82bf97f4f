/*
 * SQLite store of the profile try order. open must run before query, clearProfiles or
 * insertProfile, because they use the database field that open sets and close clears. After close
 * they fail until open runs again.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The order in which VPN profiles are tried: one row per profile, with its protocol
 * ("profile_type", a VpnType name) and its index among that protocol's profiles ("profile_number").
 */
public class ProfileOrderDatabase {
    private static final String TABLE = "profile_order";
    private final Helper helper;
    private SQLiteDatabase database;

    public ProfileOrderDatabase(Context context) {
        // The application context keeps the helper from holding an activity alive.
        helper = new Helper(context.getApplicationContext());
    }

    public ProfileOrderDatabase open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
        database = null;
    }

    /** The rows in the order they were inserted. */
    public Cursor query() {
        return database.query(TABLE, new String[]{"profile_type", "profile_number"}, null, null, null, null, "_id");
    }

    public void clearProfiles() {
        database.delete(TABLE, null, null);
    }

    public void insertProfile(VpnType type, int number) {
        ContentValues values = new ContentValues();
        values.put("profile_type", type.name());
        values.put("profile_number", number);
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        database.insert(TABLE, null, values);
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1 of profile_order.db; onCreate runs only when the file does not exist yet.
            super(context, "profile_order.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps _id growing even after clearProfiles, so ordering by _id stays
            // insertion order.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "profile_type TEXT NOT NULL, profile_number INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
