package unnamed;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Checks whether a host is reachable and times the check, returning a PingOutcome that holds
 * reachability, duration in milliseconds and a message.
 */
public class Pinger {
    public static PingOutcome ping(InetAddress inetAddress, int timeOutMillis) {
        PingOutcome result = new PingOutcome(inetAddress);
        try {
            long time = System.nanoTime();
            boolean reachable = inetAddress.isReachable(timeOutMillis);
            long timeFinished = System.nanoTime();
            // Converts the nanosecond difference to milliseconds as a float, so 2,500,000 ns gives
            // 2.5.
            result.duration = (timeFinished - time) / 1000000f;
            result.reachable = reachable;
            if (!reachable) {
                result.message = "Timed Out";
            }
        } catch (IOException e) {
            result.reachable = false;
            result.message = "IOException: " + e.getMessage();
        }
        return result;
    }

    /**
     * Uses PingExecutor and lets its IOException and InterruptedException reach the caller.
     */
    public static PingOutcome pingOrFail(InetAddress inetAddress, int timeOutMillis) throws IOException, InterruptedException {
        return PingExecutor.execute(inetAddress, timeOutMillis);
    }

    public static PingOutcome pingSafely(InetAddress inetAddress, int timeOutMillis) {
        try {
            return pingOrFail(inetAddress, timeOutMillis);
        } catch (InterruptedException e) {
            PingOutcome result = new PingOutcome(inetAddress);
            result.reachable = false;
            result.message = "Interrupted";
            return result;
        } catch (Exception e) {
            return ping(inetAddress, timeOutMillis);
        }
    }
}
