/*
 * Runs one system ping against an address, scans its merged output for the round-trip time and
 * fills a PingOutcome. Only a matched time line marks the address reachable; otherwise the message
 * holds the reason.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Pings an address once with the system's ping command and reads the round-trip time it prints. */
final class PingExecutor {
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+) ?ms");

    private PingExecutor() {
    }

    static PingOutcome execute(InetAddress address, int timeoutMillis) throws IOException, InterruptedException {
        // ping's -W takes whole seconds, so the milliseconds are rounded up with a minimum of one:
        // 0 gives 1, 1000 gives 1 and 1500 gives 2.
        int timeoutSeconds = Math.max(1, (int) Math.ceil(timeoutMillis / 1000.0));
        // Errors are merged into stdout, so one reader drains everything and the process cannot
        // stall on a full error pipe.
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", String.valueOf(timeoutSeconds),
                address.getHostAddress()).redirectErrorStream(true).start();
        PingOutcome result = new PingOutcome(address);
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                Matcher matcher = TIME.matcher(line);
                if (matcher.find()) {
                    result.duration = Float.parseFloat(matcher.group(1));
                    result.reachable = true;
                }
            }
        }
        int exit = process.waitFor();
        if (!result.reachable) {
            // Exit code 1 is read as no reply; any other code keeps the output as the failure
            // text.
            result.message = exit == 1 ? "Timed Out" : "ping failed: " + output.toString().trim();
        }
        return result;
    }
}
