// Stand-in for Firebase Realtime Database's websocket message (the database is not served): text or bytes.
package com.google.firebase.database.tubesock;

public class f {
    private final byte[] bytes;
    private final String text;

    public f(String text) {
        this.text = text;
        this.bytes = null;
    }

    public f(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
    }

    public boolean isText() {
        return text != null;
    }

    public String getText() {
        return text;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
