/*
 * A checked exception holding just a message, with no cause attached.
 */
package com.calrator.androidclient.util.analytics.non_fatal;

/** A failed send of the analytics client, reported as a non-fatal error. */
public class SeoulNonFatal extends Exception {
    public SeoulNonFatal(String message) {
        super(message);
    }
}
