/*
 * Wi-Fi snapshot of connection state, SSID and BSSID, compared by value over all three fields.
 */
package unnamed

class WifiState(val state: WifiConnectionState,
                val ssid: String?,
                private val bssid: String?) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is WifiState) {
                if (state != other.state) {
                    return false
                }
                if (ssid != other.ssid) {
                    return false
                }
                if (bssid != other.bssid) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * The hash is (state * 31 + ssid) * 31 + bssid, with null strings counted as 0, which matches
     * equals.
     */
    override fun hashCode(): Int {
        var result1 = state.hashCode()
        result1 *= 31

        var result: Int
        result = result1 + if (ssid != null) ssid.hashCode() else 0
        result *= 31

        result += if (bssid != null) bssid.hashCode() else 0
        return result
    }

    /**
     * BSSID is private but still shown here and compared in equals.
     */
    override fun toString(): String {
        return "WifiState(state=$state, SSID=$ssid, BSSID=$bssid)"
    }
}
