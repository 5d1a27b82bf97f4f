// Stand-in for Firebase Realtime Database's websocket message (the database is not served): text or bytes.
package com.google.firebase.database.tubesock;

public class WebSocketMessage {
    private final byte[] bytes;
    private final String text;

    public WebSocketMessage(String text) {
        this.text = text;
        this.bytes = null;
    }

    public WebSocketMessage(byte[] bytes) {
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
