package unnamed

interface ServerCursor {
    fun setBackends(backends: Set<VpnType>)
    val position: Int
    abstract val isFinished: Boolean
    fun getCurrentServer(): VpnProfileOrder
    abstract val isSelectable: Boolean
    var servers: List<VpnProfileOrder>
    fun clear()


    object ServerCursorHelpers{
        // True while position is below servers.size; a position equal to size means every server
        // was consumed.
        fun ServerCursor.hasMore(): Boolean {
            return position < servers.size
        }
    }
}
