/*
 * Answers device-information queries. Most properties forward to a record built once from the
 * context, while country name and code come from the default Locale on each access. The getters
 * run only after construction, so declaring the record last causes no null reads.
 */
package unnamed

import android.content.Context
import com.calrator.androidclient.services.ip_data.IpDataStore
import java.util.Locale

class DeviceInfoProvider(context: Context) : DeviceInfoSource {
    override val appLanguage get() = deviceInfo.appLang
    override val firmwareTags get() = deviceInfo.firmwareBuildTags

    override val countryName get(): String = Locale.getDefault().getDisplayCountry(Locale.ENGLISH)

    override val deviceManufacturer get() = deviceInfo.deviceManufacturer
    override val countryCode get() = Locale.getDefault().country.uppercase(Locale.ENGLISH)
    override val osVersion get() = deviceInfo.osVersion
    override val appVersion get() = deviceInfo.appVersion
    override val deviceType get() = deviceInfo.deviceType

    /**
     * Yields "unknown" when there is no IP data, the lookup failed, the result is null, or the
     * external IP belongs to a VPN server.
     */
    override val publicIp
        get(): String {
            val ipData = IpDataStore.getInstance().getIpData()
            if (ipData != null && ipData.isSuccess) {
                return ipData.getResult()?.let { result ->
                    if (result.externalIsVpnServer) "unknown" else result.externalIp
                } ?: "unknown"
            }
            return "unknown"
        }

    override val firmwareDescription get() = deviceInfo.firmwareBuildDescription
    override val osLanguage get() = deviceInfo.osLang
    override val cpuAbi get() = deviceInfo.cpuAbi
    private val deviceInfo = com.calrator.androidclient.util.DeviceInfoProvider.createDeviceInfo(context)
}
