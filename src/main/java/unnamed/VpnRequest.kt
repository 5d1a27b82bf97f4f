/*
 * Holds a VPN action request together with its originator, an optional completion callback and a
 * mutable priority.
 */
package unnamed

import java.util.Date

class VpnRequest @JvmOverloads constructor(
    val action: RequestAction,
    val originator: Originator,
    val onFinish: ((Boolean) -> Unit)? = null
) {
    /**
     * Priority is left out of equals and hashCode, so two requests that differ only in priority
     * are equal.
     */
    var priority: Int = 0

    fun setTimestamp(received: Date) {
    }

    override fun equals(other: Any?): Boolean =
        (this === other) || (other is VpnRequest && action == other.action && originator == other.originator && onFinish == other.onFinish)

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + originator.hashCode()
        result = 31 * result + (onFinish?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VpnRequest(action=$action, originator=$originator, onFinish=$onFinish)"
    }
}
