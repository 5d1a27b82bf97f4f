package unnamed

class ApiIpAddressSource(
	private val apiIpDataFactory: CloudIpProvider
) : IpAddressProvider {
    /**
     * Reads cloudIps on every call; nothing is cached here.
     */
    override fun get(): List<String> = apiIpDataFactory.cloudIpSource.cloudIps
}
