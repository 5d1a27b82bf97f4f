package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An event with string properties. */
public abstract class EventBase {
    /** Creates a new event builder with empty properties. */
    public static Builder builder() {
        DefaultEventBase.Builder b =
                new DefaultEventBase.Builder();
        b.setProperties(new HashMap());
        return b;
    }

    /** The time of this event, in milliseconds. */
    public abstract long getEventMillis();

    /** The priority of the message. */
    public abstract Priority getPriority();

    /** The code of this event. */
    public abstract Integer getCode();

    /** The transport name of this event. */
    public abstract String getTransportName();

    /** The uptime of this event, in milliseconds. */
    public abstract long getUptimeMillis();

    protected abstract Map<String, String> getProperties();

    /** Returns the string value corresponding to the given key, or an empty string. */
    public final String getString(String key) {
        String str = getProperties().get(key);
        return str == null ? "" : str;
    }

    /** Returns the int value corresponding to the given key, or 0. */
    public final int getInt(String key) {
        String str = getProperties().get(key);
        return str == null ? 0 : Integer.valueOf(str);
    }

    /** Returns the long value corresponding to the given key, or 0. */
    public final long getLong(String key) {
        String str = getProperties().get(key);
        return str == null ? 0 : Long.valueOf(str);
    }

    /** Returns an unmodifiable view of the properties. */
    public final Map<String, String> getUnmodifiableProperties() {
        return Collections.unmodifiableMap(getProperties());
    }

    /** Returns a builder based on this event's contents. */
    public Builder toBuilder() {
        DefaultEventBase.Builder b = new DefaultEventBase.Builder();
        b.setTransportName(getTransportName());
        b.setCode(getCode());
        b.setPriority(getPriority());
        b.setEventMillis(getEventMillis());
        b.setUptimeMillis(getUptimeMillis());
        b.setProperties(new HashMap(getProperties()));
        return b;
    }

    /** Builder for an event. */
    public abstract static class Builder {

        public abstract Builder setCode(Integer value);

        public abstract Builder setTransportName(String value);

        public abstract Builder setPriority(Priority value);

        public abstract Builder setEventMillis(long value);

        protected abstract Builder setProperties(Map<String, String> value);

        public abstract Builder setUptimeMillis(long value);

        protected abstract Map<String, String> getProperties();

        /** Updates the value of name to the string value. */
        public final Builder putString(String name, String value) {
            getProperties().put(name, value);
            return this;
        }

        /** Updates the value of name to the long value. */
        public final Builder putLong(String name, long value) {
            getProperties().put(name, String.valueOf(value));
            return this;
        }

        /** Updates the value of name to the int value. */
        public final Builder putInt(String name, int value) {
            getProperties().put(name, String.valueOf(value));
            return this;
        }

        public abstract EventBase build();
    }
}
