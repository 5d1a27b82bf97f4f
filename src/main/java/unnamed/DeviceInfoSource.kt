/*
 * Only countryName, countryCode and publicIp are declared non-null; every other property is
 * nullable, so readers must handle null.
 */
package unnamed

/**
 * Facts about the device and the app that analytics events carry.
 */
interface DeviceInfoSource {
    val appLanguage: String?
    val firmwareTags: String?
    val countryName: String
    val deviceManufacturer: String?
    val countryCode: String
    val osVersion: String?
    val appVersion: String?
    val deviceType: String?
    val publicIp: String
    val firmwareDescription: String?
    val osLanguage: String?
    val cpuAbi: String?
}
