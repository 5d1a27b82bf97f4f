package unnamed;

import java.util.Map;

/**
 * Ordering treats every DeferredValue as equal, while equals and hashCode still separate them by
 * map and priority.
 */
public class DeferredValue extends BaseValue<DeferredValue>
{
    private Map<Object, Object> map;

    public DeferredValue(Map<Object, Object> map, ValuePriority priority) {
        super(priority);
        this.map = map;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DeferredValue && map.equals(((DeferredValue) other).map) && priority.equals(((DeferredValue) other).priority);
    }

    @Override
    public Object getValue() {
        // Returns the held map itself, so changes made through it show in this value.
        return this.map;
    }

    @Override
    public int hashCode() {
        return map.hashCode() + priority.hashCode();
    }

    @Override
    public String format(ValuePriority.Format format) {
        return prefix(format) + "deferredValue:" + map;
    }

    @Override
    protected BaseValue.ValueType getType() {
        return BaseValue.ValueType.DeferredValue;
    }

    @Override
    protected int compareValue(DeferredValue deferredValue) {
        return 0;
    }

    @Override
    public DeferredValue withPriority(ValuePriority priority) {
        // The new value shares this map; only the priority differs.
        return new DeferredValue(map, priority);
    }
}
