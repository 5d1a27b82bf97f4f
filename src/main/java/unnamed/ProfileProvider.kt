package unnamed

/**
 * Supplies the WifiState returned by each getProfile call.
 */
interface ProfileProvider {
    val profile: WifiState
}
