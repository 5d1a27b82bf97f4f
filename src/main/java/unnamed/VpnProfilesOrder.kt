package unnamed

/**
 * Pairs a VPN protocol with its ordering number.
 */
data class VpnProfilesOrder(
    val protocol: VpnType,
    val order: Int
)
