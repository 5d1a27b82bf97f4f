/*
 * Immutable event value made by its nested Builder. The builder collects fields through chained
 * setters, and build checks the one required field before handing the builder to the private
 * constructor, which copies the current values.
 */
package unnamed;

import java.util.Map;

/** The EventBase that EventBase.builder() builds. */
final class DefaultEventBase extends EventBase {
    private final String transportName;
    private final Integer code;
    private final Priority priority;
    private final long eventMillis;
    private final long uptimeMillis;
    /**
     * This is the builder's own map, not a copy, so later changes to it show in this event.
     */
    private final Map<String, String> properties;

    /**
     * Reads the builder's fields as they are at build time. The same builder can build again, and
     * every event it builds shares one properties map.
     */
    private DefaultEventBase(Builder builder) {
        transportName = builder.transportName;
        code = builder.code;
        priority = builder.priority;
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        properties = builder.properties;
    }

    @Override
    public long getEventMillis() {
        return eventMillis;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getTransportName() {
        return transportName;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    protected Map<String, String> getProperties() {
        return properties;
    }

    static final class Builder extends EventBase.Builder {
        private String transportName;
        private Integer code;
        /**
         * Defaults to Priority.DEFAULT, so an event built without setPriority still has a
         * priority; passing null stores null.
         */
        private Priority priority = Priority.DEFAULT;
        private long eventMillis;
        private long uptimeMillis;
        private Map<String, String> properties;

        @Override
        public EventBase.Builder setCode(Integer value) {
            code = value;
            return this;
        }

        @Override
        public EventBase.Builder setTransportName(String value) {
            transportName = value;
            return this;
        }

        @Override
        public EventBase.Builder setPriority(Priority value) {
            priority = value;
            return this;
        }

        @Override
        public EventBase.Builder setEventMillis(long value) {
            eventMillis = value;
            return this;
        }

        @Override
        protected EventBase.Builder setProperties(Map<String, String> value) {
            properties = value;
            return this;
        }

        @Override
        public EventBase.Builder setUptimeMillis(long value) {
            uptimeMillis = value;
            return this;
        }

        /**
         * Returns the map collected so far, which is null until setProperties is called.
         */
        @Override
        protected Map<String, String> getProperties() {
            return properties;
        }

        @Override
        public EventBase build() {
            // Only transportName is required: builder().setTransportName("t").build() yields code
            // null, priority DEFAULT and both times 0.
            if (transportName == null) throw new IllegalStateException("Missing required property: transportName");
            return new DefaultEventBase(this);
        }
    }
}
