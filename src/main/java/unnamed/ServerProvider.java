/*
 * A single getter that returns the ServerItem entries to show.
 */
package unnamed;

import java.util.List;

/** The servers that the location chooser lists. */
public interface ServerProvider {
    List<ServerItem> getServers();
}
