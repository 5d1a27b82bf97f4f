/*
 * Collects ping settings for one resolved address; build runs the ping through Pinger.pingSafely
 * with that address and the timeout.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * create resolves the host at once, so an unknown name fails there with UnknownHostException, not
 * in build.
 */
public class PingBuilder {
    private InetAddress address;
    /**
     * Passed unchanged to Pinger.pingSafely; the default is 1000.
     */
    private int timeout = 1000;

    public static PingBuilder create(String hostname) throws UnknownHostException {
        PingBuilder builder = new PingBuilder();
        // getByName does a DNS lookup when given a name and may block here; a literal IP address
        // needs no lookup.
        builder.setAddress(InetAddress.getByName(hostname));
        return builder;
    }

    /**
     * Zero is accepted; negatives throw.
     */
    public PingBuilder setTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.timeout = timeout;
        return this;
    }

    public PingBuilder setCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        return this;
    }

    public PingBuilder setDelay(int delay) {
        if (delay <  0) {
            throw new IllegalArgumentException("Delay cannot be less than 0");
        }
        return this;
    }

    private void setAddress (InetAddress address) {
        this.address = address;
    }

    /**
     * Every call runs a new ping with the current address and timeout.
     */
    public PingOutcome build() {
        return Pinger.pingSafely(address, timeout);
    }
}
