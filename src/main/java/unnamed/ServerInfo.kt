/*
 * The address plays no part in equals or hashCode, which both use countryCode only. So two
 * locations with different addresses but the same country code are equal, and a set keeps just one
 * of them.
 */
package unnamed

/**
 * One VPN location: its country code and, when known, the address to connect to. Two are equal
 * when their country is, so a location can be looked up by country alone.
 */
class ServerInfo(val address: String?, val countryCode: String) {
    /** The location's name is its country code. */
    val name: String
        get() = countryCode

    override fun equals(other: Any?): Boolean = other is ServerInfo && other.countryCode == countryCode

    override fun hashCode(): Int = countryCode.hashCode()

    override fun toString(): String = "ServerInfo(address=$address, countryCode=$countryCode)"
}
