/*
 * Carries the new profile list; an empty list makes the holder stop its stack.
 */
package unnamed

data class VpnProfilesUpdatedEvent(val newProfiles: List<VpnProfilesOrder>)
