package unnamed

/**
 * Contract that exposes the current network type as a read-only property.
 */
interface NetworkTypeProvider {
    val networkType: NetworkType
}
