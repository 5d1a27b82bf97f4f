/*
 * Wraps a single value of any type, fixed at construction.
 */
package unnamed;

/** One value to send. */
final class Payload<T> {
    private final T value;

    Payload(T value) {
        this.value = value;
    }

    T getValue() {
        return value;
    }
}
