/*
 * A mutable holder for device and app facts: setters change this object and return it, and a copy
 * constructor duplicates every field. Jackson's automatic detection of getters, is-getters and
 * fields is switched off, so no member is written by its name alone.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Facts about the device and the app sent with requests. Only the getters that a request model
 * names with @JsonProperty are sent.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class DeviceInfo {
    private String appLang;
    private String appVersion;
    /**
     * Boxed, so it stays null until set, while the primitive deviceRooted starts as false.
     */
    private Integer appVersionCode;
    private String os;
    private String osLang;
    private String osVersion;
    private String deviceModel;
    private String deviceManufacturer;
    private String specialNotes;
    private String firmwareBuildTags;
    private String firmwareBuildDescription;
    private boolean deviceRooted;
    private String cpuAbi;
    private String deviceType;
    private String deviceId;

    /**
     * Leaves every String and the Integer null and deviceRooted false; fill them through the
     * chained setters.
     */
    public DeviceInfo() {
    }

    /**
     * Copies field by field. Each field is a String, an Integer or a boolean, and all of these are
     * immutable, so after the copy either object can be changed without touching the other. A
     * field added to the class must be added here too, or copies lose it. A null other throws
     * NullPointerException.
     */
    public DeviceInfo(DeviceInfo other) {
        appLang = other.appLang;
        appVersion = other.appVersion;
        appVersionCode = other.appVersionCode;
        os = other.os;
        osLang = other.osLang;
        osVersion = other.osVersion;
        deviceModel = other.deviceModel;
        deviceManufacturer = other.deviceManufacturer;
        specialNotes = other.specialNotes;
        firmwareBuildTags = other.firmwareBuildTags;
        firmwareBuildDescription = other.firmwareBuildDescription;
        deviceRooted = other.deviceRooted;
        cpuAbi = other.cpuAbi;
        deviceType = other.deviceType;
        deviceId = other.deviceId;
    }

    public String getAppLang() {
        return appLang;
    }

    /**
     * Every setter returns this, so calls chain, as in new DeviceInfo().setOs(a).setOsVersion(b);
     * each call changes the same object and never makes a copy.
     */
    public DeviceInfo setAppLang(String appLang) {
        this.appLang = appLang;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public DeviceInfo setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public DeviceInfo setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public String getOs() {
        return os;
    }

    public DeviceInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsLang() {
        return osLang;
    }

    public DeviceInfo setOsLang(String osLang) {
        this.osLang = osLang;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public DeviceInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public DeviceInfo setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public DeviceInfo setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public String getSpecialNotes() {
        return specialNotes;
    }

    public DeviceInfo setSpecialNotes(String specialNotes) {
        this.specialNotes = specialNotes;
        return this;
    }

    public String getFirmwareBuildTags() {
        return firmwareBuildTags;
    }

    public DeviceInfo setFirmwareBuildTags(String firmwareBuildTags) {
        this.firmwareBuildTags = firmwareBuildTags;
        return this;
    }

    public String getFirmwareBuildDescription() {
        return firmwareBuildDescription;
    }

    public DeviceInfo setFirmwareBuildDescription(String firmwareBuildDescription) {
        this.firmwareBuildDescription = firmwareBuildDescription;
        return this;
    }

    /**
     * Its name starts with is, so the class's isGetterVisibility setting is what keeps Jackson
     * from picking it up automatically.
     */
    public boolean isDeviceRooted() {
        return deviceRooted;
    }

    public DeviceInfo setDeviceRooted(boolean deviceRooted) {
        this.deviceRooted = deviceRooted;
        return this;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public DeviceInfo setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public DeviceInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}
