/*
 * Comparison has two levels. Values first sort by the declaration order of ValueType, so a
 * DeferredValue sorts before booleans, numbers and strings; values of the same type then sort by
 * the subclass's compareValue. toString uses the V1 format, and prefix adds the priority only when
 * it is not empty.
 */
package unnamed;

/**
 * A leaf value of the local database tree, with the priority it was written under.
 * BooleanValue and DeferredValue extend it; values of different types order by their ValueType.
 */
public abstract class BaseValue<T extends BaseValue<T>> implements Comparable<BaseValue<?>> {

    protected enum ValueType {
        /**
         * Declaration order is the sort order across types, so reordering these constants changes
         * compareTo.
         */
        DeferredValue, Boolean, Number, String
    }

    protected final ValuePriority priority;

    BaseValue(ValuePriority priority) {
        this.priority = priority;
    }

    public abstract Object getValue();

    public abstract String format(ValuePriority.Format format);

    public abstract T withPriority(ValuePriority priority);

    protected abstract ValueType getType();

    protected abstract int compareValue(T other);

    protected String prefix(ValuePriority.Format format) {
        return priority.isEmpty() ? "" : "priority:" + priority.format(format) + ":";
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(BaseValue<?> other) {
        if (getType() != other.getType()) {
            return getType().compareTo(other.getType());
        }
        // The unchecked cast relies on each ValueType belonging to a single subclass T.
        return compareValue((T) other);
    }

    @Override
    public String toString() {
        return format(ValuePriority.Format.V1);
    }
}
