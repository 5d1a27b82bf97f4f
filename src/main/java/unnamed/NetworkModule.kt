/*
 * Builds the address-source objects directly. A Firebase-backed provider, an API-backed provider
 * and a built-in list supplier are combined in IpAddressRepository, and CombinedIpSource wraps
 * that repository as the AddressSource. Each call constructs a new instance, and nothing is
 * cached.
 */
package unnamed

class NetworkModule {
    fun provideFirebaseStore(factory: FirebaseIpStoreHolder):StringListProvider {
        return FirebaseIpListProvider(factory)
    }

    fun provideFirebaseIpAddressSource(): CloudIpSource =
    FirebaseIpAddressSource()

    fun provideHardcodedStore(): StringListSupplier = DefaultStringListSupplier()

    fun provideApiStore(apiIpDataFactory: CloudIpProvider): IpAddressProvider = ApiIpAddressSource(apiIpDataFactory)

    fun provideIpDataSource(firebaseIpDataStore: StringListProvider,
                            apiIpDataStore: IpAddressProvider,
                            hardcodedIpDataStore: StringListSupplier): IpDataSource =
    IpAddressRepository(firebaseIpDataStore, apiIpDataStore, hardcodedIpDataStore)

    fun provideIpDataRepository(ipDataSource: IpDataSource): AddressSource = CombinedIpSource(ipDataSource)

    fun provideApiCloudIpSource(): CloudIpSource = ApiCloudIpSource()
}
