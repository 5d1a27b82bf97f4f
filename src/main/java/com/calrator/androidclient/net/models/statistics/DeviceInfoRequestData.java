/*
 * Exposes a DeviceInfo to Jackson under fixed JSON names for the device block of the statistics
 * requests. Auto-detection of fields and getters is switched off. Only the overriding getters
 * marked @JsonProperty here are written, and each just returns the parent's value.
 */
package com.calrator.androidclient.net.models.statistics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.DeviceInfo;

@JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE, getterVisibility=JsonAutoDetect.Visibility.NONE, isGetterVisibility=JsonAutoDetect.Visibility.NONE)
class DeviceInfoRequestData extends DeviceInfo {
    public DeviceInfoRequestData(DeviceInfo deviceInfo) {
        // Built from an existing DeviceInfo through the parent's constructor that takes one.
        super(deviceInfo);
    }

    @JsonProperty("id")
    @Override
    public String getDeviceId() {
        return super.getDeviceId();
    }

    @JsonProperty("manufacturer")
    @Override
    public String getDeviceManufacturer() {
        return super.getDeviceManufacturer();
    }

    @JsonProperty("model")
    @Override
    public String getDeviceModel() {
        return super.getDeviceModel();
    }

    @JsonProperty("device_type")
    @Override
    public String getDeviceType() {
        return super.getDeviceType();
    }

    /**
     * A primitive boolean, so device_rooted is always written as true or false and never as null.
     */
    @JsonProperty("device_rooted")
    @Override
    public boolean isDeviceRooted() {
        return super.isDeviceRooted();
    }

    @JsonProperty("os")
    @Override
    public String getOs() {
        return super.getOs();
    }

    @JsonProperty("os_version")
    @Override
    public String getOsVersion() {
        return super.getOsVersion();
    }

    @JsonProperty("locale")
    @Override
    public String getOsLang() {
        return super.getOsLang();
    }
}
