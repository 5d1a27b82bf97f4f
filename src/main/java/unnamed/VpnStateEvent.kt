/*
 * Carries a VPN state change with its previous state and connection details. isVpnProfilesInvalid
 * defaults to true only for AUTH_FAILED or PROFILES_INVALID errors, and to false when errorType is
 * null.
 */
package unnamed

data class VpnStateEvent(
        /**
         *  Current state of VPN connection.
         */
        val newState: ConnectionState,
        val previousState: ConnectionState? = null,
        val connection: ConnectionDetails,
        val isVpnProfilesInvalid: Boolean = connection.errorType?.let {
            it in setOf(VpnErrorType.AUTH_FAILED, VpnErrorType.PROFILES_INVALID)
        } ?: false
) {
    override fun toString(): String {
        return "VpnStateEvent(newState=$newState, previousState=$previousState, connection=$connection, isVpnProfilesInvalid=$isVpnProfilesInvalid)"
    }

}
