/*
 * Reads and writes VPN settings in the app's default SharedPreferences: a server list, the chosen
 * and connected server countries, subscription expiry, access group, user name, machine id and two
 * address sets. The server list is stored flattened, as a count plus indexed address and country
 * keys. setServerList writes it, readServerList rebuilds it, and findServer looks a country up in
 * it, so every country lookup re-reads the stored list. Country codes go through
 * CountryCodes.normalize when the list is written and read. The address-set helpers use the static
 * CoreApplication.appContext instead of a passed Context, so that must be set before they run.
 */
package com.core.androidclient.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccessGroup;
import unnamed.CoreApplication;
import unnamed.CountryCodes;
import unnamed.IkeConfig;
import unnamed.ProfileDatabase;
import unnamed.ServerDefaults;
import unnamed.ServerInfo;
import unnamed.StringResources;
import unnamed.VpnController;

public class VpnPreferences {
    private final static Class logTag = VpnPreferences.class;

    /**
     * Reads indices 0 to count-1, and a missing address or country comes back as "". A missing or
     * zero count gives an empty list, never null. For example, a count of 2 reads
     * vpn_server_address_0, vpn_server_country_code_0, vpn_server_address_1 and
     * vpn_server_country_code_1.
     */
    private static List<ServerInfo> readServerList(SharedPreferences preferences) {
        int cnt = preferences.getInt(VPN_SERVER_COUNT_KEY, 0);
        List<ServerInfo> res = new ArrayList<>();
        if (cnt > 0) {

            for (int i = 0; i < cnt; i++) {
                String domain = preferences.getString(
                        String.format(VPN_SERVER_ADDRESS_KEY, i), "");
                String code = CountryCodes.normalize(preferences.getString(
                        String.format(VPN_SERVER_COUNTRY_KEY, i), ""));
                res.add(new ServerInfo(domain, code));
            }

        }
        return res;
    }

    /**
     * The country is stored only if it matches a server in the stored list; an unknown country
     * returns without writing anything or touching the controller. The value is stored as passed,
     * and getCurrentServerCountry normalizes it when reading. commit runs synchronously, so its
     * result can be logged before the live controller, if one exists, is pointed at the matched
     * server.
     */
    public static void saveCurrentServer(final Context context, final String country) {
        SharedPreferences preferences = getPreferences(context);

        ServerInfo serverInfo = findServer(preferences, country);
        if (serverInfo == null) {
            return;
        }

        boolean saved = preferences.edit()
                .putString(CURRENT_VPN_SERVER_COUNTRY_KEY, country)
                .commit();

        LogRouter.logInfo(logTag, "saveCurrentVPNServer saved: " + saved);

        VpnController vpnController = ((CoreApplication) context
                .getApplicationContext())
                .getVpnComponent()
                .getVpnController();

        if(vpnController != null) {
            vpnController.setTargetServer(serverInfo);
        }
    }

    public static void saveUserName(final Context context, String username) {
        getPreferences(context).edit()
                .putString(USER_NAME_KEY, username)
                .apply();
    }

    public static List<ServerInfo> getServerList(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        return readServerList(preferences);
    }

    public static boolean isCheckSubscriptions(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        // If the key is absent, this returns true. The key itself comes from a string resource,
        // not from the constants below.
        return preferences.getBoolean(context.getString(StringResources.is_check_subscriptions),
                true);
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isLifetimeSubscription(final Context context) {
        boolean isLifetimeSubs = false;

        if (VpnPreferences.isSubscriptionActive(context)) {

            long validTo = VpnPreferences.getSubscriptionValidTo(context);

            if (DateUtils.daysBetween(System.currentTimeMillis(), validTo) > 50 * 365) {
                isLifetimeSubs = true;
            }
        }
        return isLifetimeSubs;
    }

    public static boolean isOptimalPreference(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(
                context.getString(StringResources.is_optimal_preference),
                false);
    }

    public static boolean isSubscriptionActive(final Context context) {
        // With the key absent, validTo is 0, which is always in the past, so the subscription
        // reads as inactive.
        long validTo = getSubscriptionValidTo(context);
        return validTo > System.currentTimeMillis();
    }

    public static ServerInfo getConnectedServer(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Unlike the current country, this value is not normalized before lookup. The result is
        // null if the country is not in the stored list.
        String country = preferences.getString(CONNECTED_VPN_SERVER_COUNTRY_KEY, ServerDefaults.getDefaultCountry());
        return findServer(preferences, country);
    }

    public static String getCurrentServerCountry(final Context context) {
        String preference = CURRENT_VPN_SERVER_COUNTRY_KEY;
        SharedPreferences preferences = getPreferences(context);
        String country = preferences.getString(preference, null);
        // Both an absent key and a stored null fall back to the default country, and either way
        // the result is normalized.
        if (country == null) {
            country = ServerDefaults.getDefaultCountry();
        }
        country = CountryCodes.normalize(country);
        return country;
    }

    public static ServerInfo getCurrentServer(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        String country = getCurrentServerCountry(context);

        LogRouter.logInfo(logTag, "readCurrentVPNServer: " + country);

        // Returns null when the normalized country matches no stored server.
        return findServer(preferences, country);
    }

    public static long getSubscriptionValidTo(final Context context) {
        long validTo = getPreferences(context).getLong(SUBCRIPTION_VALID_TO_KEY, 0);
        // The stored value is in seconds and is returned in milliseconds, so a stored 60 becomes
        // 60000, ready to compare with System.currentTimeMillis().
        return validTo * 1000;
    }

    public static String getUserName(final Context context) {
        return getPreferences(context).getString(USER_NAME_KEY,"");
    }

    /**
     * Tries three sources in turn: the stored id, then the password of the first IKE profile in
     * ProfileDatabase, then mPassword of the first OpenVPN profile. If all are empty, it returns
     * "". A value found in a fallback is not saved back, so the same lookups run on every call
     * until setMachineId is used.
     */
    public static String getMachineId(Context context) {
        String machineId = getPreferences(context).getString(MACHINE_ID_KEY,"");

        if (TextUtils.isEmpty(machineId)) {
            ProfileDatabase pfl = new ProfileDatabase(context);

            // The database is opened only for the single query and closed before the result is
            // used.
            pfl.open();

            List<IkeConfig> profiles = pfl.getAllVpnProfiles();

            pfl.close();

            if (!profiles.isEmpty()) {
                machineId = profiles.get(0).getPassword();
            }
        }

        if (TextUtils.isEmpty(machineId)) {
            Collection<VpnProfile> vpnProfiles =
                    ProfileManager.getInstance(context).getProfiles();

            if (!vpnProfiles.isEmpty()) {
                machineId = vpnProfiles.iterator().next().mPassword;
            }
        }
        return machineId;
    }

    public static void updateFirstRunFlag(final Context context) {
        SharedPreferences sp = getPreferences(context);
        Map<String, ?> all = sp.getAll();
        boolean isEmpty = all.isEmpty();
        // The flag goes into a separate "first_run" file and is true only when the default
        // preferences are completely empty at call time, so calling this after anything has been
        // saved records false.
        context.getSharedPreferences("first_run", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("first_run", isEmpty)
                .apply();
    }

    public static void setMachineId(final Context context,String machineId) {
        getPreferences(context).edit()
                .putString(MACHINE_ID_KEY, machineId)
                .apply();
    }

    /**
     * These strings are the stored keys, so changing any of them leaves values saved under the old
     * key unreadable.
     */
    private static final String CURRENT_VPN_SERVER_COUNTRY_KEY = "current_vpn_server_country";
    private static final String CONNECTED_VPN_SERVER_COUNTRY_KEY = "connected_vpn_server_country";
    /**
     * The %s is filled with the list index, for example "vpn_server_address_0".
     */
    private static final String VPN_SERVER_ADDRESS_KEY = "vpn_server_address_%s";
    private static final String VPN_SERVER_COUNTRY_KEY = "vpn_server_country_code_%s";
    private static final String VPN_SERVER_COUNT_KEY = "vpn_server_count";
    private static final String SUBCRIPTION_VALID_TO_KEY = "subcription_valid_to";
    private static final String MACHINE_ID_KEY = "machine_id";
    private static final String API_VPN_IP_ADDRESSES_PREFS = "api_vpn_ip_addresses_prefs";
    private static final String VPN_IP_ADDRESSES_PREFS = "vpn_ip_addresses_prefs";
    private static final String ACCESS_GROUP_KEY = "access_group";
    private static final String USER_NAME_KEY = "user_name";

    /**
     * Scans linearly and returns the first entry that equals a ServerInfo holding only the country
     * and a null address, or null if none matches.
     */
    private static ServerInfo findServer(SharedPreferences preferences, String country) {
        List<ServerInfo> serverList = readServerList(preferences);

        ServerInfo clearServerEntity = new ServerInfo(null, country);

        for (ServerInfo serverInfo : serverList) {
            if (clearServerEntity.equals(serverInfo)){
                return serverInfo;
            }
        }
        return null;
    }


    private static SharedPreferences getPreferences(final Context context) {
        // Every method in this class except updateFirstRunFlag uses this one default preferences
        // file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearPreferences(Context context) {
        // Removes every key in the default file, including the server list, machine id and
        // subscription expiry. The separate first_run file is left as it is.
        getPreferences(context).edit().clear().apply();
    }

    public static void setConnectedServerIp(Context context, String currentServerIp) {
        // This key is a literal outside the constant block, and no method here reads it back.
        getPreferences(context).edit().putString("connected_server_ip", currentServerIp).apply();
    }

    public static void setVpnIpAddresses(List<String> addresses) {
        // Addresses are saved as a set, so duplicates are dropped and order is lost.
        writeStringSet(VPN_IP_ADDRESSES_PREFS,addresses);
    }

    public static List<String> getVpnIpAddresses() {
        return  readStringSet(VPN_IP_ADDRESSES_PREFS);
    }

    public static AccessGroup getAccessGroup(final Context context) {
        SharedPreferences preferences = getPreferences(context);
        // If the key is absent, it falls back to FREE.
        String groupStr = preferences.getString(
                ACCESS_GROUP_KEY,
                AccessGroup.FREE.toString());

        AccessGroup vg = AccessGroup.fromString(groupStr);

        return vg;
    }

    public static void setApiVpnIpAddresses(List<String> addresses) {
        writeStringSet(API_VPN_IP_ADDRESSES_PREFS,addresses);
    }

    public static List<String> getApiVpnIpAddresses() {
        return readStringSet(API_VPN_IP_ADDRESSES_PREFS);
    }

    private static List<String> readStringSet(String prefsName) {
        // The set is copied into a new list instead of being handed out, since Android does not
        // allow changing the set that getStringSet returns. An absent key gives an empty list.
        Set<String> set = getPreferences(CoreApplication.appContext)
                .getStringSet(prefsName, new HashSet<String>());

        return new ArrayList<>(set);
    }

    private static void writeStringSet(String prefsName, List<String> addresses) {
        Set<String> set = new HashSet<>(addresses);

        SharedPreferences sp = getPreferences(CoreApplication.appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(prefsName,set);
        editor.apply();
    }

    public static void setServerList(final Context context, List<ServerInfo> serverList) {
        // A null list leaves the stored list unchanged, while an empty list sets the count to 0.
        if (serverList == null) {
            return;
        }

        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        for (int i = 0; i < serverList.size(); i++) {
            ServerInfo serverInfo = serverList.get(i);
            String country = CountryCodes.normalize(serverInfo.getCountryCode());
            editor.putString(String.format(VPN_SERVER_ADDRESS_KEY, i), serverInfo.getAddress());
            editor.putString(String.format(VPN_SERVER_COUNTRY_KEY, i), country);
        }

        // The count bounds what readServerList reads, so entries left from a longer earlier list
        // are ignored. If 5 servers are replaced by 3, keys 3 and 4 stay stored but are never
        // read. All keys and the count are applied in one edit.
        editor.putInt(VPN_SERVER_COUNT_KEY, serverList.size());
        editor.apply();
    }

    /**
     * The value is expected in seconds, because getSubscriptionValidTo multiplies it by 1000.
     */
    public static void setSubscriptionValidTo(final Context context, long validTo) {
        getPreferences(context).edit()
                .putLong(SUBCRIPTION_VALID_TO_KEY, validTo)
                .apply();
    }

    public static void setAccessGroup(Context context, AccessGroup accessGroup) {
        // A null group writes null, which removes the key in SharedPreferences, so getAccessGroup
        // then falls back to FREE.
        getPreferences(context).edit()
                .putString(ACCESS_GROUP_KEY, accessGroup != null ? accessGroup.toString() : null)
                .apply();
    }

    public static void setOptimalPreference(Context context, boolean isOptimalPreference) {
        // This uses the same resource key that isOptimalPreference reads, where an absent value
        // means false.
        getPreferences(context).edit()
                .putBoolean(context.getString(StringResources.is_optimal_preference),
                        isOptimalPreference)
                .apply();
    }
}
