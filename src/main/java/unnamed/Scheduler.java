/*
 * A single method that takes the message and its priority and returns nothing.
 */
package unnamed;

/** Queues a message for sending at a priority. */
interface Scheduler {
    void schedule(Message message, Priority priority);
}
