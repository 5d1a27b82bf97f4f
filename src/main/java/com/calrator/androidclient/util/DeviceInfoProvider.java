/*
 * Collects app and device details into one DeviceInfo: the version label, the default locale and
 * the app's configured locale, the OS version, the model and maker, the build tags and display id,
 * root status, CPU ABI, device id and device type. getAppVersion supplies the version text that
 * createDeviceInfo stores. createDeviceInfo also turns two of those signals, test or debug signing
 * keys in the build tags and a rooted device, into a readable specialNotes string.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BillingSystem;
import unnamed.DeviceInfo;

public class DeviceInfoProvider extends AppUtils {
    public static String getAppVersion(Context context) {
        // Appends the detected billing system's enum name to a fixed label, so a constant named X
        // yields "1.1 (46).X".
        return "1.1 (46)." +
                BillingSystem.detect().name();
    }

    public static DeviceInfo createDeviceInfo(Context context) {
        String osLang = Locale.getDefault().toString();
        String appLang = context.getResources().getConfiguration().locale.toString();
        String appVersion = getAppVersion(context);
        // Same 46 as in the getAppVersion label; the two are separate literals.
        Integer appVersionCode = 46;
        String os = "Android";
        String osVersion = AppUtils.getOsVersion();
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        String firmwareBuildTags = Build.TAGS;
        String firmwareBuildDescription = Build.DISPLAY;
        boolean deviceRooted = AppUtils.isDeviceRooted();
        String cpuAbi = AppUtils.getCpuAbi();
        String deviceId = AppUtils.getDeviceId(context);
        String deviceType = AppUtils.getDeviceType(context);

        String specialNotes = "";

        // The null check covers builds that report no tags; a match anywhere counts, e.g.
        // "release-keys,test-keys".
        if (firmwareBuildTags != null && firmwareBuildTags.matches(".*(test-keys|debug-keys).*"))
            specialNotes += "custom firmware detected";

        // The separator is added only when the firmware note is already present, giving "custom
        // firmware detected, root detected" when both hold and "" when neither does.
        if (deviceRooted)
            specialNotes += (TextUtils.isEmpty(specialNotes) ? "" : ", ") + "root detected";

        return new DeviceInfo()
                .setAppLang(appLang)
                .setAppVersion(appVersion)
                .setAppVersionCode(appVersionCode)
                .setOs(os)
                .setOsLang(osLang)
                .setOsVersion(osVersion)
                .setDeviceModel(deviceModel)
                .setDeviceManufacturer(deviceManufacturer)
                .setSpecialNotes(specialNotes)
                .setFirmwareBuildTags(firmwareBuildTags)
                .setFirmwareBuildDescription(firmwareBuildDescription)
                .setDeviceRooted(deviceRooted)
                .setCpuAbi(cpuAbi)
                .setDeviceType(deviceType)
                .setDeviceId(deviceId);
    }
}
