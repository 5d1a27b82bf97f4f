/*
 * Three error kinds: unknown, user and payment verification.
 */
package com.calrator.androidclient.util;

public enum ErrorType {
    UNKNOWN,
    USER,
    PAYMENT_VERIFICATION_ERROR
}
