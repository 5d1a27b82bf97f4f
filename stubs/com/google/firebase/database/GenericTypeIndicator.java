// Stand-in for Firebase Realtime Database (not served): a subclass names the generic type to read.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
