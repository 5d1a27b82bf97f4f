/*
 * Describes stepping through servers. position indexes servers, and both isSelectable and the
 * hasMore extension test position < servers.size.
 */
package unnamed

interface ServerCursor {
    var allowedProtocols: Set<VpnType>
    val position: Int
    abstract val isFinished: Boolean
    val currentServer: VpnProfilesOrder
    val isSelectable: Boolean
        get() = position < servers.size
    var servers: List<VpnProfilesOrder>
    fun clear()


    object ServerCursorHelpers{
        fun ServerCursor.hasMore(): Boolean {
            return position < servers.size
        }
    }
}
