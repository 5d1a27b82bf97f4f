/*
 * Wraps a boolean with a ValuePriority, giving formatting, copying with a new priority and
 * ordering on top of BaseValue.
 */
package unnamed;

/**
 * Equality, hash and ordering include the priority, so equal flags with different priorities are not
 * equal.
 */
public class BooleanValue extends BaseValue<BooleanValue> {
    private final boolean value;

    /**
     * Unboxes the argument, so a null Boolean throws NullPointerException here.
     */
    public BooleanValue(Boolean value, ValuePriority priority) {
        super(priority);
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BooleanValue)) return false;
        BooleanValue other = (BooleanValue) o;
        return value == other.value && priority.equals(other.priority);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Adds 1 for true to the priority hash, so equal values with equal priorities hash alike.
        return (value ? 1 : 0) + priority.hashCode();
    }

    @Override
    public String format(ValuePriority.Format format) {
        return prefix(format) + "boolean:" + value;
    }

    @Override
    public BooleanValue withPriority(ValuePriority priority) {
        return new BooleanValue(value, priority);
    }

    @Override
    protected BaseValue.ValueType getType() {
        return BaseValue.ValueType.Boolean;
    }

    @Override
    protected int compareValue(BooleanValue other) {
        // Orders false before true: comparing true with false gives 1, the reverse gives -1.
        return value == other.value ? 0 : (value ? 1 : -1);
    }
}
