package unnamed

/**
 * When none is supplied, VpnLogicStack builds a VpnPolicy as the default.
 */
interface VpnActionHandler {
    fun canHandle(connection: VpnConnection2): Boolean
    fun setEnabled(enabled: Boolean)
}
