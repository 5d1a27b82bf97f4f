/*
 * Reads VPN settings from an injected SharedPreferences: protocol choice, auto-reconnect,
 * per-network encryption toggles and a request-active flag. It also maps the encryption toggles to
 * the set of network types to protect. Static helpers use the app's default preferences for
 * profile flags, URLs and purchases, while the nested stores keep app-rate timing and login data
 * in their own named files. VpnDisconnector ties these together by stopping the VPN and Wi-Fi
 * monitor, then wiping stored profiles, this instance's prefs and the login identity. User-setting
 * keys come from string resources and the rest are literals.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.services.WifiMonitorService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.CompositeListener;
import unnamed.NetworkType;
import unnamed.PurchaseController;
import unnamed.PurchaseListener;
import unnamed.VpnType;

public class VpnPreferences {
    private final Context context;
    private final SharedPreferences prefs;

    /**
     * Setting keys are resolved through context string resources on every read, so context must
     * stay valid for this object's lifetime.
     */
    public VpnPreferences(Context context, SharedPreferences prefs, ObjectMapper objectMapper) {
        this.context = context;
        this.prefs = prefs;
    }

    @Deprecated
    private VpnType getVpnProtocol() {
        // When nothing is stored the auto value is used, and auto parses to null unless it equals
        // one of the two protocol strings.
        return parseVpnProtocol(prefs.getString(context.getString(R.string.key_vpn_protocol),
                context.getString(R.string.value_vpn_protocol_auto)));
    }

    private boolean isFullyEncrypted() {
        // True only when all three toggles are on; with the defaults (mobile off, insecure on,
        // secure off) it is false.
        return isEncryptMobile() && isEncryptInsecure() && isEncryptSecure();
    }

    public boolean isAutoReconnect() {
        return prefs.getBoolean(context.getString(R.string.key_auto_reconnect), true);
    }

    public boolean isStartVpnAutomatically() {
        return prefs.getBoolean(context.getString(R.string.key_start_vpn_automatically), true);
    }

    public boolean isEncryptInsecure() {
        return prefs.getBoolean(context.getString(R.string.key_encrypt_insecure), true);
    }

    public boolean isEncryptMobile() {
        return prefs.getBoolean(context.getString(R.string.key_encrypt_mobile), false);
    }

    public boolean isEncryptSecure() {
        return prefs.getBoolean(context.getString(R.string.key_encrypt_secure), false);
    }

    public boolean isAnyEncryptionEnabled() {
        // The fully-encrypted term implies each other term, so this equals "any toggle on"; with
        // the defaults it is true because insecure Wi-Fi defaults to on.
        return isFullyEncrypted() || isEncryptMobile() || isEncryptInsecure() || isEncryptSecure();
    }

    public void setShowWebPayment(boolean value) {
        edit().putBoolean("show_web_payment", value).apply();
    }

    public boolean isVpnRequestActive() {
        return prefs.getBoolean("vpn_request_active", false);
    }

    public void setVpnRequestActive(boolean value) {
        edit().putBoolean("vpn_request_active", value).apply();
    }

    /**
     * Builds a fresh set on each call; a null protocol (auto or unrecognised) widens to every
     * VpnType value.
     */
    public Set<VpnType> getVpnProtocols() {
        Set<VpnType> set = new HashSet<>();
        VpnType vpnType = getVpnProtocol();
        if(vpnType != null) {
            set.add(vpnType);
        }
        else {
            set.addAll(Arrays.asList(VpnType.values()));
        }

        return set;
    }

    /**
     * Values are compared with resource strings; anything equal to neither, including null, yields
     * null.
     */
    private VpnType parseVpnProtocol(String value) {
        if(context.getString(R.string.value_vpn_protocol_ipsec).equals(value))
            return VpnType.STRONG_SWAN;
        if(context.getString(R.string.value_vpn_protocol_openvpn).equals(value))
            return VpnType.OPEN_VPN;
        return null;
    }

    /**
     * The result is a union of the toggles, and insecure Wi-Fi also covers unknown Wi-Fi, so the
     * defaults give {WIFI_INSECURE, WIFI_UNKNOWN}. With all three on, every NetworkType value is
     * added, including any no toggle names.
     */
    public Set<NetworkType> getAllowedNetworkTypes() {
        Set<NetworkType> set = new HashSet<>();

        if (isFullyEncrypted())
            set.addAll(Arrays.asList(NetworkType.values()));

        if (isEncryptInsecure()) {
            set.add(NetworkType.WIFI_INSECURE);
            set.add(NetworkType.WIFI_UNKNOWN);
        }

        if (isEncryptSecure())
            set.add(NetworkType.WIFI_SECURE);

        if (isEncryptMobile())
            set.add(NetworkType.MOBILE);

        return set;
    }

    private SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * Removes every key in the injected prefs, not only the VPN ones; VpnDisconnector calls this.
     */
    private void clearPrefs() {
        edit().clear().apply();
    }

    private static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Static helpers go to the default preferences rather than the injected prefs, so they need no
     * instance, and clearPrefs reaches them only if prefs is that same file.
     */
    public static boolean isHardcodedVpnProfile(Context context) {
        return getDefaultPrefs(context).getBoolean("key_hardcoded_vpn_profile", false);
    }

    public static void setHardcodedVpnProfile(Context context, boolean isHardcodedVpnProfile) {
        getDefaultPrefs(context).edit().putBoolean("key_hardcoded_vpn_profile",
                isHardcodedVpnProfile).apply();
    }

    public static void setStatServerUrl(Context context, String url) {
        getDefaultPrefs(context).edit().putString("stat_server_url", url).apply();
    }

    public static void setAlternatePaymentUrl(Context context, String url) {
        getDefaultPrefs(context).edit().putString("alternate_payment_url", url).apply();
    }

    public static Set<String> getCompletedPurchases(Context context) {
        // Android's getStringSet result should not be changed in place; copy it and pass the new
        // set to setCompletedPurchases.
        return getDefaultPrefs(context).getStringSet("key_completed_purchases", new HashSet<String>());
    }

    public static void setCompletedPurchases(Context context, Set<String> value) {
        getDefaultPrefs(context).edit().putStringSet("key_completed_purchases", value).apply();
    }

    public static class FcmRegistry {
        public static String getFcmRegId(Context context) {
            // Returns an empty string, not null, when no id is stored.
            return getDefaultPrefs(context).getString("FCM-RegId", "");
        }
    }

    /**
     * Inner non-static class, so creating one needs an enclosing VpnPreferences; it reads the
     * private "AppRate" file through its own context.
     */
    public class AppRateStore {
        private Context context;

        public AppRateStore(Context context) {
            this.context = context;
        }

        private SharedPreferences getPrefs() {
            return context.getSharedPreferences("AppRate", Context.MODE_PRIVATE);
        }

        public long getLastShownDate() {
            // 0 means no value has been stored yet.
            return getPrefs().getLong("showed_app_rate_date", 0);
        }

        public void setLastShownDate(long l) {
            getPrefs().edit().putLong("showed_app_rate_date", l).apply();
        }
    }

    /**
     * Uses the private "Login" file, which clearPrefs leaves alone; on disconnect only the user id
     * and session token are reset here.
     */
    public class LoginStore {
        private Context context;

        public LoginStore(Context context) {
            this.context = context;
        }

        private SharedPreferences getLoginPrefs() {
            return context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        }

        public String getSessionToken() {
            return getLoginPrefs().getString("session_token", null);
        }

        public void setTestAccessButtonLabel(String label) {
            getLoginPrefs().edit().putString("test_access_button_label", label).apply();
        }

        public void setSessionToken(String sessionToken) {
            // Putting null removes the key, so both null and "" read back as null from
            // getSessionToken.
            getLoginPrefs().edit().putString("session_token", TextUtils.isEmpty(sessionToken) ? null : sessionToken).apply();
        }

        public String getUserEmail() {
            return getLoginPrefs().getString("user_email", "");
        }

        public void setUserEmail(String email) {
            getLoginPrefs().edit().putString("user_email", email).apply();
        }

        public String getUserId() {
            // Empty when absent; the null written by disconnectAndClear removes the key, so it
            // also reads back as "".
            return getLoginPrefs().getString("user_id", "");
        }

        public void setUserId(String userId) {
            getLoginPrefs().edit().putString("user_id", userId).apply();
        }

        public String getWebLogin() {
            return getLoginPrefs().getString("web_login", "");
        }

        public void setWebLogin(String webLogin) {
            getLoginPrefs().edit().putString("web_login", webLogin).apply();
        }

        public void setStopEmailSubscription(boolean value) {
            getLoginPrefs().edit().putBoolean("user_stop_email_subscription", value).apply();
        }

        public void setStopPromoSubscription(boolean value) {
            getLoginPrefs().edit().putBoolean("user_stop_email_promo_subscription", value).apply();
        }

        public void setAllowTestAccess(boolean value) {
            getLoginPrefs().edit().putBoolean("allow_test_access", value).apply();
        }

        public void setUserType(PurchaseListener value) {
            // Stores the listener's toString text; a null value throws NullPointerException.
            getLoginPrefs().edit().putString("user_type", value.toString()).apply();
        }
    }

    public class VpnDisconnector {
        private Context context;
        private LoginStore loginStore;
        private CompositeListener analytics;
        private PurchaseController purchaseController;

        public VpnDisconnector(Context context, LoginStore loginStore,
                               CompositeListener analytics, PurchaseController purchaseController) {
            this.context = context;
            this.loginStore = loginStore;
            this.analytics = analytics;
            this.purchaseController = purchaseController;
        }

        /**
         * Order: the VPN and Wi-Fi monitor are told to stop before any stored data goes. Then the
         * other preference class, saved profiles, this instance's prefs and the login identity are
         * cleared, purchase state is cleared, and analytics is reset last.
         */
        public void disconnectAndClear() {
            // setPackage restricts delivery of the broadcast to receivers in this app's package.
            context.sendBroadcast(new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_DISCONNECT_VPN").setPackage(context.getPackageName()));
            context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), WifiMonitorService.class));

            com.core.androidclient.util.VpnPreferences.clearPreferences(context.getApplicationContext());
            VpnProfileSaver.INSTANCE.clearProfiles(context);
            clearPrefs();
            // Writing null removes these two keys; the email, web login and other login values
            // remain.
            loginStore.setUserId(null);
            loginStore.setSessionToken(null);
            purchaseController.clear();

            analytics.reset();
        }
    }

}
