package unnamed;

/**
 * A leaf value of the local database tree, with the context (priority) it was written under.
 * BooleanValue and DeferredValue extend it; values of different types order by their ValueType.
 */
public abstract class BaseValue<T extends BaseValue<T>> implements Comparable<BaseValue<?>> {

    protected enum ValueType {
        DeferredValue, Boolean, Number, String
    }

    protected final ValuePriority context;

    BaseValue(ValuePriority context) {
        this.context = context;
    }

    public abstract Object getValue();

    public abstract String format(ValuePriority.Format format);

    public abstract T withContext(ValuePriority context);

    protected abstract ValueType getType();

    protected abstract int compareValue(T other);

    protected String prefix(ValuePriority.Format format) {
        return context.isEmpty() ? "" : "priority:" + context.format(format) + ":";
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(BaseValue<?> other) {
        if (getType() != other.getType()) {
            return getType().compareTo(other.getType());
        }
        return compareValue((T) other);
    }

    @Override
    public String toString() {
        return format(ValuePriority.Format.V1);
    }
}
