// Stand-in for firebase-encoders (the served 16.1.0 declares more members than the first commit's
// encoder copies implement): only what those copies use.
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
