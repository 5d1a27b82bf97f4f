/*
 * Two access levels, with a lenient parser for names read from storage or the network.
 */
package unnamed;

/** Which servers a user may use: the free ones, or all of them with a subscription. */
public enum AccessGroup {
    FREE, PREMIUM;

    /** Reads a stored or received group name, in any case; anything unknown is FREE. */
    public static AccessGroup fromString(String value) {
        if (value != null) {
            for (AccessGroup group : values()) {
                // Trims and ignores case, so " Premium " gives PREMIUM, while null, "" or "gold"
                // fall through to FREE.
                if (group.name().equalsIgnoreCase(value.trim())) {
                    return group;
                }
            }
        }
        return FREE;
    }
}
