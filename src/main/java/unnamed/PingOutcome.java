/*
 * Mutable result of one ping that PingExecutor fills in; duration holds the time parsed from ping
 * output and stays 0 when the address is unreachable.
 */
package unnamed;

import java.net.InetAddress;

/** The outcome of pinging one address: reachable or not, how long it took, and why it failed. */
public class PingOutcome {
    public final InetAddress address;
    public boolean reachable;
    public float duration;
    public String message;

    public PingOutcome(InetAddress address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "PingOutcome{address=" + address + ", reachable=" + reachable + ", duration=" + duration
                + ", message=" + message + "}";
    }
}
