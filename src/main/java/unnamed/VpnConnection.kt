package unnamed

interface VpnConnection {
    var profileIndex: Int

    val protocol: VpnType

    /**
     * Derived from protocol and profileIndex, so changing profileIndex changes the profile.
     */
    val profile: VpnProfilesOrder
        get() = VpnProfilesOrder(protocol, profileIndex)

    /**
     * The engine's own status code; 2 means the profile has ended. Engines without one report 0.
     */
    val status: Int
        get() = 0

    fun setListener(listener: StateChangeHandler?)

    fun stop(): Boolean

    fun startWithServer(serverAddress: String): Boolean

    fun release()
}
