package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsEvent {
    private Map<String, String> properties = new ConcurrentHashMap<>();
    private String eventName;
    private Date createdTime;
    private long id;

    public Date getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /** The latest creation time, in milliseconds, that the two-argument constructor gave an event. */
    private static long lastCreatedMillis;

    /**
     * createdTime must be non-null. It is moved on by a millisecond when an earlier event got the
     * same one, so two events never share an id and a store file.
     */
    public AnalyticsEvent(String eventName, Date createdTime) {
        this(eventName, null, uniqueTime(createdTime));
    }

    private static synchronized Date uniqueTime(Date createdTime) {
        long millis = Math.max(createdTime.getTime(), lastCreatedMillis + 1);
        lastCreatedMillis = millis;
        return new Date(millis);
    }

    /**
     * createdTime must be non-null. Its milliseconds also become the id.
     */
    public AnalyticsEvent(String eventName, Map<String, String> properties, Date createdTime) {
        this.id = createdTime.getTime();
        this.eventName = eventName;
        this.createdTime = createdTime;
        // ConcurrentHashMap rejects null keys and values, so such entries here or in putProperty
        // throw NullPointerException.
        if (properties != null) {
            // Copy into a ConcurrentHashMap to support concurrent puts.
            this.properties.putAll(properties);
        }
    }

    /**
     * Equality based on the event's name and creation time.
     */
    @Override public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent otherEvent = (AnalyticsEvent) other;
        return otherEvent.getEventName().equals(eventName)
                && otherEvent.getCreatedTime().getTime() == createdTime.getTime();
    }

    @Override public int hashCode() {
        // Keeps only the low 32 bits of the creation time.
        return ((Long)id).intValue();
    }

    @Override public String toString() {
        return "SeoulEvent{" +
                "properties=" + properties +
                ", eventName='" + eventName + '\'' +
                ", createdTime=" + createdTime +
                ", id=" + id +
                '}';
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }
}
