package unnamed;

import java.util.Map;

/**
 * Ordering treats every DeferredValue as equal, while equals and hashCode still separate them by
 * map and environment.
 */
public class DeferredValue extends BaseValue<DeferredValue>
{
    private Map<Object, Object> map;

    public DeferredValue(Map<Object, Object> obj, Environment env) {
        super(env);
        this.map = obj;
    }

    @Override
    public boolean equals(Object p1)
    {
        return p1 instanceof DeferredValue && map.equals(((DeferredValue) p1).map) && context.equals(((DeferredValue) p1).context);
    }

    @Override
    public Object getValue() {
        // Returns the held map itself, so changes made through it show in this value.
        return this.map;
    }

    @Override
    public int hashCode() {
        return map.hashCode() + context.hashCode();
    }

    @Override
    public String format(Environment.Format format) {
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
    public DeferredValue withContext(Environment environment) {
        // The new value shares this map; only the environment differs.
        return new DeferredValue(map, environment);
    }
}
