/*
 * Supplies the cloud IP strings held by the store holder's data store.
 */
package unnamed

class FirebaseIpListProvider(private val storeHolder: FirebaseIpStoreHolder) : StringListProvider {


    override fun get(): List<String> = storeHolder.firebaseIpDataStore.cloudIps
}
