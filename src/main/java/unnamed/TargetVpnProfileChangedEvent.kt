/*
 * Event naming the newly targeted profile and what caused the change, with value equality over
 * both fields.
 */
package unnamed

class TargetVpnProfileChangedEvent(
        private val newProfile: VpnProfilesOrder,
        val originator: Originator
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is TargetVpnProfileChangedEvent) {
                if (newProfile != other.newProfile) {
                    return false
                }
                if (originator != other.originator) {
                    return false
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Combines both fields as the newProfile hash times 31 plus the originator hash, which matches
     * equals.
     */
    override fun hashCode(): Int {
        var result1 = newProfile.hashCode()
        result1 *= 31
        return result1 + originator.hashCode()
    }

    /**
     * Lists both fields, including the private newProfile.
     */
    override fun toString(): String {
        return "TargetVpnProfileChangedEvent(newProfile=$newProfile, originator=$originator)"
    }
}
