/*
 * Three send-urgency levels for analytics events.
 */
package unnamed;

/** How urgently an analytics event is sent. */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
