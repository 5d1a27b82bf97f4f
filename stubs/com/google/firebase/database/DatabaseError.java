// Stand-in for Firebase Realtime Database (not served): why a read was cancelled.
package com.google.firebase.database;

/**
 * Carries only a message; Firebase's DatabaseError also has a code and details.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
