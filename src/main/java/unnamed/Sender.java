/*
 * A single method that takes a typed payload and returns nothing.
 */
package unnamed;

/** Sends payloads of one type over a transport. */
interface Sender<T> {
    void send(Payload<T> payload);
}
