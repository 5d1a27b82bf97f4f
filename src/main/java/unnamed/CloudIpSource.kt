/*
 * Lets callers read a list of IP address strings from any implementation.
 */
package unnamed

interface CloudIpSource {
    val cloudIps: List<String>
}
