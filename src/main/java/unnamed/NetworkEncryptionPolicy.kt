package unnamed

/**
 * Automatically turns the VPN on/off based on the network type detected.
 */
class NetworkEncryptionPolicy(networksToEncrypt: Set<NetworkType>,
                              private val requestProcessor : VpnConnectionManager,
                              private val stateMachine: VpnConnectionState
) : VpnFeatures {
	/**
	 * OTHER is left out so that the initial network value triggers no policy.
	 */
	val allNetworkTypes = setOf(
		NetworkType.NONE,
		NetworkType.MOBILE,
		NetworkType.WIFI_INSECURE,
		NetworkType.WIFI_SECURE,
		NetworkType.WIFI_UNKNOWN,
	)

    override var networksToEncrypt 	= networksToEncrypt
		set(value) {
			// Apply changes immediately when the current network switches between encrypted and unencrypted
			val oldValue = field.contains(currentNetwork)
			val newValue = value.contains(currentNetwork)

			// Assigned before applyPolicy so the policy reads the new set; unchanged membership
			// leaves the VPN alone.
			if (oldValue && !newValue || !oldValue && newValue) {
				field = value
				applyPolicy(Originator.User())
			} else {
				field = value
			}
		}
	override var currentNetwork = NetworkType.OTHER
        private set

    private val isNetworkEncrypted: Boolean
		get() = networksToEncrypt.contains(currentNetwork)

    private val isNetworkUnencrypted: Boolean
        get() = !networksToEncrypt.contains(currentNetwork)

    override fun onNetworkChanged(newNetworkType: NetworkType) {
		currentNetwork = newNetworkType

		val connection = stateMachine.connectionDetails

		// A user-started connection not ended by the user is reconnected on any real network
		// instead of re-running the policy.
		val reconnectRequired = connection.connectOriginator is Originator.User
				&& connection.disconnectOriginator.let {it == null || it is Originator.Service }

		if (currentNetwork != NetworkType.NONE && reconnectRequired ) {
			val originator = Originator.User(Originator.User.UserType.RECONNECT)
			requestProcessor.execute(VpnRequest(RequestAction.CONNECT, originator))
		} else {
			val originator = Originator.Service(Originator.Service.ServiceType.NETWORK)
			applyPolicy(originator)
		}
    }

    // Apply the policy class to determine whether to turn the VPN client on or off for the
    // current network.
    private fun applyPolicy(originator: Originator) {
        // Do not apply policy until the current network type is detected.
        if (!allNetworkTypes.contains(currentNetwork)) {
            // Skips until a network type from allNetworkTypes arrives; currentNetwork starts as
            // OTHER.
            return
        }
        // NONE always disconnects, even when listed in networksToEncrypt.
        if (isNetworkEncrypted && currentNetwork != NetworkType.NONE) {
            requestProcessor.execute(VpnRequest(RequestAction.CONNECT, originator))
        }
        else if (isNetworkUnencrypted || currentNetwork == NetworkType.NONE) {
            requestProcessor.execute(VpnRequest(RequestAction.DISCONNECT, originator))
        }
    }
}
