/*
 * Gives one IpDataSource over three separate IP stores. Each getter forwards to its own store's
 * get() with no merging, caching or fallback between stores.
 */
package unnamed

class IpAddressRepository(
        firebaseIpDataStore: StringListProvider,
        apiIpDataStore: IpAddressProvider,
        hardcodedIpDataStore: StringListSupplier
) : IpDataSource {

    override fun getHardcodedIps(): List<String> {
        return hardcodedStore.get()
    }

    override fun getFirebaseIps(): List<String> {
        return firebaseStore.get()
    }

    override fun getApiIps(): List<String> {
        return apiStore.get()
    }

    private val firebaseStore: StringListProvider

    private val apiStore: IpAddressProvider

    private val hardcodedStore: StringListSupplier

    /**
     * The constructor arguments are copied into the private fields here, and the getters above
     * read only those fields.
     */
    init {
        firebaseStore = firebaseIpDataStore
        apiStore = apiIpDataStore
        hardcodedStore = hardcodedIpDataStore
    }

}
