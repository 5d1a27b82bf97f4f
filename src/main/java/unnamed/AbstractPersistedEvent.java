/*
 * A read-only view: subclasses supply the id, transport and event, and nothing here changes them.
 */
package unnamed;

/** An event stored for a transport, with the row id it was stored under. */
abstract class AbstractPersistedEvent {
    public abstract long getId();

    public abstract Transport getTransportContext();

    public abstract EventBase getEvent();
}
