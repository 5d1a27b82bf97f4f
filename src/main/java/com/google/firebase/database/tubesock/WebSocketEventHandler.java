package com.google.firebase.database.tubesock;

/**
 * Overloads of a are picked by argument type: a WebSocketException or an f message.
 */
public interface WebSocketEventHandler {

  public void a(WebSocketException e);

  public void a(f message);

  public void b();

  public void c();
}
