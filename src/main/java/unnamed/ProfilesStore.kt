/*
 * Contract holding a replaceable list of ordered profiles and the supported protocol set.
 */
package unnamed

interface ProfilesStore {
    var profiles: List<VpnProfilesOrder>
    val protocols: Set<VpnType>
}
