/*
 * Builds a string by putting a fixed label before the device id.
 */
package com.calrator.androidclient.util

import unnamed.DeviceInfo

object DeviceChecksum {

    fun buildChecksum(deviceInfo: DeviceInfo): String {
        return "checksum: " + deviceInfo.getDeviceId()
    }

}
