/*
 * One getter gives the event's type as a string.
 */
package unnamed;

/** A VPN connection log event, as AdaptedLogEvent reads it. */
public interface LogEvent {
    String getType();
}
