/*
 * Returns the IP list held by the provider's cloud IP source.
 */
package unnamed

class ApiIpAddressSource(
	private val cloudIpProvider: CloudIpProvider
) : IpAddressProvider {
    override fun get(): List<String> = cloudIpProvider.cloudIpSource.cloudIps
}
