/*
 * Contract for anything that returns a list of IP address strings.
 */
package unnamed

interface IpAddressProvider {
    fun get(): List<String>
}
