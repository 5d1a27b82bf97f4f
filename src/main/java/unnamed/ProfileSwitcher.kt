/*
 * Keeps a cursor into the VPN profile list and moves it to the next profile whose protocol is
 * allowed, counting steps so that one full lap ends the search. Replacing the list or the allowed
 * set resets the count. A protocol change that rules out the current profile moves the cursor at
 * once and posts a TargetVpnProfileChangedEvent on a new thread.
 */
package unnamed

import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

/**
 * Walks the profile list onward from the current profile and skips any profile whose protocol is
 * not in allowedProtocols. Both the list and the protocol set must be non-empty.
 */
class ProfileSwitcher(
        profiles: List<VpnProfilesOrder>,
        allowedProtocols: Set<VpnType> = HashSet(VpnType.values().asList()),
        private val eventBus: EventBus
) : ServerCursor {


    /**
     * Steps taken since the last clear; exposed as position and capped by the list size in
     * isFinished.
     */
    private var switchCount: Int = 0
    private var currentProfile: VpnProfilesOrder
    /**
     * Validation runs before the equality check, so even an equal empty list throws; a new list
     * resets the count and moves the cursor to its first entry.
     */
    override var servers: List<VpnProfilesOrder> = profiles
        set(value) {
            validateProfiles(value)
            if (value != field) {
                field = value
            } else {
                return
            }
            this.clear()
            currentProfile = value[0]
        }

    override val currentServer: VpnProfilesOrder
        get() = currentProfile

    override val position: Int
        get() = switchCount


    /**
     * An equal set returns before validation; any other empty set throws.
     */
    override var allowedProtocols: Set<VpnType> = allowedProtocols
        set(value) {
            if (value == field) {
                return
            }
            this.validateProtocols(value)
            field = value
            if (!value.contains(this.currentServer.protocol)) {
                this.clear()
                if (this.isFinished) {
                    thread {
                        eventBus.post(
                                TargetVpnProfileChangedEvent(
                                        this@ProfileSwitcher.currentServer,
                                        Originator.User(Originator.User.UserType.PROTOCOL_SWITCH)
                                )
                        )
                    }
                }
            }
        }

    init {
        validateProfiles(profiles)

        validateProtocols(allowedProtocols)

        currentProfile = servers[0]
    }

    private fun validateProfiles(profiles: List<VpnProfilesOrder>) {
        if (profiles.isEmpty()) {
            throw IllegalArgumentException("Profiles list is empty, nothing to switch")
        }
    }

    private fun validateProtocols(allowedProtocols: Set<VpnType>) {
        if (allowedProtocols.isEmpty()) {
            throw IllegalArgumentException("Allowed protocols set is empty, nothing to switch")
        }
    }

    /**
     * Reading this moves the cursor: it scans forward from the current index, wrapping, and
     * returns true at the first allowed protocol. With [A p1, B p2, C p1], cursor A and allowed
     * {p1}, B is skipped and C chosen, position becomes 2, and it returns true. It returns false
     * once position reaches the list size.
     */
    override val isFinished: Boolean
        get() {
            val size = servers.size
            var i = 0
            if (size < 0) {
                return false
            } else {
                while (position < servers.size) {
                    val index = servers.indexOf(currentServer) + i + 1
                    val currentServerIndex = index % servers.size
                    switchCount = position + 1
                    if (allowedProtocols.contains(servers[currentServerIndex].protocol)) {
                        currentProfile = servers[currentServerIndex]
                        return true
                    }

                    if (i == size) {
                        return false
                    }
                    ++i
                }

                return false
            }
        }


    override val isSelectable: Boolean
        get() = super.isSelectable

    /**
     * Resets only the step count; the current profile stays.
     */
    override fun clear() {
        this.switchCount = 0
    }
}
