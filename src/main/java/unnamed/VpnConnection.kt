package unnamed

interface VpnConnection {
    var profileIndex: Int

    val protocol: VpnType

    /**
     * Derived from protocol and profileIndex, so changing profileIndex changes the profile.
     */
    val profile: VpnProfilesOrder
        get() = VpnProfilesOrder(protocol, profileIndex)

    fun setListener(listener: StateChangeHandler?)

    fun stop(): Boolean

    fun startWithServer(serverAddress: String): Boolean

    fun release()
}
