/*
 * Wraps any object as a priority, with null meaning none. V1 formats the bare value and V2 wraps
 * it in parentheses: 5 gives 5 or (5), and an empty priority gives null or (null). equals and
 * hashCode both follow the wrapped value, with null hashing to 0.
 */
package unnamed;

/** The priority a database value was written with; empty when it has none. */
public final class ValuePriority {

    public enum Format {
        V1, V2
    }

    private final Object priority;

    public ValuePriority(Object priority) {
        this.priority = priority;
    }

    public boolean isEmpty() {
        return priority == null;
    }

    public String format(Format format) {
        return format == Format.V1 ? String.valueOf(priority) : "(" + priority + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValuePriority && java.util.Objects.equals(priority, ((ValuePriority) o).priority);
    }

    @Override
    public int hashCode() {
        return priority == null ? 0 : priority.hashCode();
    }
}
