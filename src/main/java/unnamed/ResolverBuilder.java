package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * create resolves the host at once, so an unknown name fails there with UnknownHostException, not
 * in build.
 */
public class ResolverBuilder {
    private InetAddress address;
    private int timeout = 1000;
    private int count = 1;
    private int delay;

    public static ResolverBuilder create(String hostname) throws UnknownHostException {
        ResolverBuilder builder = new ResolverBuilder();
        builder.setAddress(InetAddress.getByName(hostname));
        return builder;
    }

    /**
     * Zero is accepted; negatives throw.
     */
    public ResolverBuilder setTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.timeout = timeout;
        return this;
    }

    public ResolverBuilder setCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.count = count;
        return this;
    }

    public ResolverBuilder setDelay(int delay) {
        if (delay <  0) {
            throw new IllegalArgumentException("Delay cannot be less than 0");
        }
        this.delay = delay;
        return this;
    }

    private void setAddress (InetAddress address) {
        this.address = address;
    }

    /**
     * Every call runs a new ping with the current address and timeout.
     */
    /**
     * Pings count times (at least once), delay ms apart. The host is reachable when any ping got
     * through; the duration is the average of those that did.
     */
    public PingResult2 build() {
        PingResult2 result = Pinger.pingSafely(address, timeout);
        int reached = result.reachable ? 1 : 0;
        float total = result.reachable ? result.duration : 0;
        for (int i = 1; i < count; i++) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            PingResult2 next = Pinger.pingSafely(address, timeout);
            if (next.reachable) {
                reached++;
                total += next.duration;
            }
        }
        if (reached > 0) {
            result.reachable = true;
            result.message = null;
            result.duration = total / reached;
        }
        return result;
    }
}
