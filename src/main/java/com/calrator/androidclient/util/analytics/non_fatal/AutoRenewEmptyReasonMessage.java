/*
 * Carries only a message and no cause, so its stack trace shows where it was created.
 */
package com.calrator.androidclient.util.analytics.non_fatal;

/** An auto-renew answer that came without its reason, reported as a non-fatal error. */
public class AutoRenewEmptyReasonMessage extends Exception {
    public AutoRenewEmptyReasonMessage(String message) {
        super(message);
    }
}
