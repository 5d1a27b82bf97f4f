/*
 * Holds the CloudIpSource passed in, exposing it unchanged.
 */
package unnamed

class CloudIpProvider(apiCloudIpData: CloudIpSource) {
    val cloudIpSource: CloudIpSource
    init {
        cloudIpSource = apiCloudIpData
    }
}
