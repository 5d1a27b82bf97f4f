package unnamed

/**
 * Supplies cloud server IP addresses as plain strings.
 */
interface CloudIpSource {
    fun getCloudIps() : List<String>
}
