/*
 * Declares one call that returns a list of address strings.
 */
package unnamed

interface AddressSource {
    fun getAddresses(): List<String>
}
