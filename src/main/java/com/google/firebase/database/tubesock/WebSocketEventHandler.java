/*
 * Receives a websocket's errors and messages, plus two more callbacks with single-letter names.
 */
package com.google.firebase.database.tubesock;

public interface WebSocketEventHandler {

  public void onError(WebSocketException e);

  public void onMessage(WebSocketMessage message);

  public void b();

  public void c();
}
