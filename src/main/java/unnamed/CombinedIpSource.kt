/*
 * Merges IP strings from three getters into one list, where the LinkedHashSet drops duplicates and
 * keeps first-seen order: Firebase, then API, then hardcoded.
 */
package unnamed

import java.util.LinkedHashSet

class CombinedIpSource(private val dataSource: IpDataSource) : AddressSource {
    override fun getAddresses(): List<String> {
        val set: MutableSet<String> = LinkedHashSet()
        set.addAll(dataSource.getFirebaseIps())
        set.addAll(dataSource.getApiIps())
        set.addAll(dataSource.getHardcodedIps())
        return set.toList()
    }
}
