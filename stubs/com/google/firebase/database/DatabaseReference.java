// Stand-in for Firebase Realtime Database (not served): a path in the database; a single-value read
// answers on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Appends the name unchecked here. Firebase's child() throws DatabaseException for names
     * containing characters such as '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Thread(() -> {
            JsonNode node;
            try {
                node = StandInDatabase.read(path);
            } catch (Exception e) {
                final DatabaseError error = new DatabaseError(e.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(error));
                return;
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        }, "database-read").start();
    }
}
