/*
 * Callers report network switches through onNetworkChanged, and the set of networks to encrypt can
 * be replaced as a whole.
 */
package unnamed

/**
 * The network policy of the VPN: on which network types it encrypts (connects), and the network
 * it is on now.
 */
interface VpnFeatures {
    var networksToEncrypt: Set<NetworkType>
    val currentNetwork: NetworkType
    fun onNetworkChanged(newNetworkType: NetworkType)
}
