/*
 * Immutable value that pairs a stored event with its id and transport context, and rejects a null
 * context or event at construction. Equality and hashing cover all three fields. Equality accepts
 * any AbstractPersistedEvent and reads its fields through the getters.
 */
package unnamed;

final class PersistedEvent extends AbstractPersistedEvent {
    private final long id;

    private final Transport transportContext;

    private final EventBase event;

    PersistedEvent(long id, Transport transportContext, EventBase event) {
        this.id = id;
        // The context is checked before the event, so when both are null the exception names the
        // transport context.
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        } else {
            this.transportContext = transportContext;
            if (event == null) {
                throw new NullPointerException("Null event");
            } else {
                this.event = event;
            }
        }
    }

    @Override
    public EventBase getEvent() {
        return this.event;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Transport getTransportContext() {
        return this.transportContext;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        } else if(!(obj instanceof AbstractPersistedEvent)) {
            return false;
        } else {
            AbstractPersistedEvent that = (AbstractPersistedEvent) obj;
            return this.id == that.getId() && this.transportContext.equals(that.getTransportContext()) && this.event.equals(that.getEvent());
        }
    }

    @Override
    public int hashCode() {
        long h = this.id;
        // Folds the 64-bit id to 32 bits by XORing its two halves, then mixes in each field by XOR
        // followed by multiplication by 1000003. For id 1 the folded value is 1, so the running
        // hash starts at (1 ^ 1000003) * 1000003, which is 1000002 * 1000003 wrapped to int.
        int h1 = ((int)(h ^ h >>> 32) ^ 1000003) * 1000003;
        h1 ^= this.transportContext.hashCode();
        h1 *= 1000003;
        h1 ^= this.event.hashCode();
        return h1;
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
