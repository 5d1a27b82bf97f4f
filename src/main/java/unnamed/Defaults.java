/*
 * Static default values of the event transport; defaultPriority always returns Priority.DEFAULT.
 */
package unnamed;

/** Defaults of the event transport. */
final class Defaults {
    private Defaults() {
    }

    static Priority defaultPriority() {
        return Priority.DEFAULT;
    }
}
