/*
 * Static helpers that read device, network and package facts from Android system services and
 * Build fields; the only state is the constant default country. getNetworkType is the core of the
 * network checks: it reads the active network's transports and, for Wi-Fi, defers to
 * NetworkSecurityChecker. isNetworkAvailable builds on it, as isAppReady builds on isVpnSupported.
 * When a fact cannot be read, most helpers return a neutral value, such as the package name, an
 * empty string or NONE, instead of throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/** Facts about the device, its network and this app that the other parts ask for. */
public class AppUtils {
    private static final String DEFAULT_SERVER = "us";

    /**
     * The protected constructor lets the class be subclassed while it is used through static
     * calls.
     */
    protected AppUtils() {
    }

    public static String getProcessName(Context context) {
        // From API 28 the name is read directly; older versions scan the running processes for
        // this process's pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // This fallback is used when the activity manager or its process list is missing or no
        // entry matches. The package name is also the name of the app's default process.
        return context.getPackageName();
    }

    /** The kind of network the device is on now; Wi-Fi is rated by its security. */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and missing capabilities both lead to NONE.
        NetworkCapabilities capabilities = connectivity == null ? null
                : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        if (capabilities == null) {
            return NetworkType.NONE;
        }
        // Wi-Fi is checked before cellular, so a network that has both transports is rated as
        // Wi-Fi.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return NetworkType.WIFI_UNKNOWN;
            }
            switch (NetworkSecurityChecker.forWifi(wifiManager).check()) {
                case SECURE:
                    return NetworkType.WIFI_SECURE;
                case INSECURE:
                    return NetworkType.WIFI_INSECURE;
                // Any verdict from the checker other than SECURE or INSECURE maps to WIFI_UNKNOWN.
                default:
                    return NetworkType.WIFI_UNKNOWN;
            }
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.MOBILE;
        }
        // Any other transport, such as Ethernet, reports OTHER.
        return NetworkType.OTHER;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Every type except NONE counts as available, including OTHER and WIFI_UNKNOWN, even when
        // the network has no working internet.
        return getNetworkType(context) != NetworkType.NONE;
    }

    /** The system's VPN service exists from Android 4.0 on. */
    public static boolean isVpnSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** False on BlackBerry's Android runtime, where the VPN cannot run. */
    public static boolean isAppReady() {
        return !"blackberry".equalsIgnoreCase(Build.MANUFACTURER) && isVpnSupported();
    }

    /** The country chosen when the user has chosen none. */
    public static String getDefaultServer() {
        return DEFAULT_SERVER;
    }

    /** The location's country name in the user's language; the code itself when it names no country. */
    public static String getLocalizedCountryName(Context context, ServerInfo serverInfo) {
        if (serverInfo == null) {
            return "";
        }
        String code = serverInfo.getCountryCode();
        // Locale knows the United Kingdom only as GB. For "uk" in an English locale the result is
        // "United Kingdom". For an unknown code such as "XX", getDisplayCountry returns "XX",
        // which equals the region, so "XX" is returned as given.
        String region = "UK".equalsIgnoreCase(code) ? "GB" : code;
        String name = new Locale("", region).getDisplayCountry(Locale.getDefault());
        return TextUtils.isEmpty(name) || name.equalsIgnoreCase(region) ? code : name;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuAbi() {
        // The first supported ABI is the device's preferred one; an empty list gives an empty
        // string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isDeviceRooted() {
        // Returns true as soon as a file named su exists in any of these directories; it does not
        // check that the file runs.
        for (String dir : new String[]{"/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/data/local/xbin"}) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID may be null, and it is turned into an empty string so callers never get null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceType(Context context) {
        // Compares the masked size class by its integer order: LARGE and XLARGE give tablet, while
        // SMALL, NORMAL and UNDEFINED give phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** A new random machine id, for a device that has none stored. */
    public static String generateMachineId(Context context) {
        // Each call returns a different random UUID, so the caller must store it to keep the id
        // stable.
        return UUID.randomUUID().toString();
    }

    /** The hex SHA-1 of the package's first signing certificate, or "" when it cannot be read. */
    public static String getSignature(Context context, String packageName) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first certificate is hashed, so a package signed with several keys is
            // identified by that one alone.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            return HexUtils.toHex(digest);
        } catch (Exception e) {
            return "";
        }
    }

    /** The name of the store the app bills through, as the analytics client reports it. */
    public static String getBillingSystemName(Context context) {
        // With detect() returning GOOGLE this yields "google". Locale.US keeps the lowercasing
        // independent of the device language, as in Turkish, where "I" would otherwise lower to a
        // dotless i.
        return BillingSystem.detect().name().toLowerCase(Locale.US);
    }
}
