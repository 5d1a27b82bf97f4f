/*
 * Replaces the whole VPN setup at once. Every OpenVPN profile and the stored IKE config are
 * removed. Then new OpenVPN profiles go through ProfileManager, IKEv2 EAP credentials into
 * ProfileDatabase, the StrongSwan CA certificate into a file, and an ordered list of entries into
 * the ProfilesStore. Both the server model (saveProfiles) and the bundled assets
 * (saveDefaultProfiles) feed storeProfiles, and changes reach listeners as VpnProfilesUpdatedEvent
 * on the default EventBus. The save and query methods are synchronized on this object, but the two
 * clearing methods are not.
 */
package com.calrator.androidclient.util

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.core.androidclient.util.FileUtil
import com.core.androidclient.util.LogRouter
import com.core.androidclient.util.VpnPreferences
import com.calrator.androidclient.net.models.get_profile.VpnProfileModel
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ProfileManager
import org.greenrobot.eventbus.EventBus
import unnamed.AuthMethod
import unnamed.IkeConfig
import unnamed.CoreApplication
import unnamed.OpenVpnProfileParser
import unnamed.ProfileDatabase
import unnamed.ProfilesStore
import unnamed.VpnProfilesOrder
import unnamed.VpnProfilesUpdatedEvent
import unnamed.VpnType
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

object VpnProfileSaver {

    private fun getProfileStore(context: Context): ProfilesStore {
        return (context.applicationContext as CoreApplication)
                .getVpnComponent()
                .profilesStore
    }

    @Synchronized
    fun saveProfiles(model: VpnProfileModel, context: Context) {
        // Only the first CA certificate is used; an empty list throws here, before anything is
        // removed.
        val strongSwanCACert = model.strongSwanCACert[0]
        val username = model.vpnLogin
        val password = model.vpnPassword
        val openVpnProfiles = model.openVpnProfiles
        VpnPreferences.saveUserName(context, username)
        // The VPN password is stored under the machine id preference, and saveDefaultProfiles
        // later reads it back from there as the password.
        VpnPreferences.setMachineId(context, password)
        storeProfiles(context, username, password, strongSwanCACert, openVpnProfiles, false)
    }

    @Synchronized
    fun isProfileListEmpty(context: Context): Boolean {
        return getProfileStore(context).profiles.isEmpty()
    }

    fun resetProfilesAndNotify(context: Context) {
        removeAllProfiles(context, true)
    }

    fun clearProfiles(context: Context) {
        removeAllProfiles(context, false)
    }

    /**
     * Needs the login and password saved by an earlier saveProfiles. It returns false without
     * touching the stored profiles if either is empty or any asset cannot be read.
     */
    @Synchronized
    fun saveDefaultProfiles(context: Context): Boolean {
        // The hardcoded flag is set first, and storeProfiles keeps it true for the bundled
        // profiles, so they are replaced by fetched ones on the next refresh.
        com.calrator.androidclient.util.VpnPreferences.setHardcodedVpnProfile(context, true)
        val username = VpnPreferences.getUserName(context)
        val password = VpnPreferences.getMachineId(context)

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            LogRouter.logVerbose(javaClass, "Failed to save default VPN profiles, missing vpn login or password, is user authenticated?")
            return false
        }

        val strongswanCert: String
        // Three slots are filled in the order TCP 23, TCP 443, UDP 53, and that parse order
        // decides each profile's OpenVPN index.
        val openvpnProfiles = Array(3, { i -> ""})
        try {
            val assets = context.assets
            strongswanCert = FileUtil.convertStreamToString(assets.open("strong_swan_ca_base64.txt"))

            openvpnProfiles[0] = FileUtil.convertStreamToString(assets.open("openvpn_default_tcp_23.conf"))
            openvpnProfiles[1] = FileUtil.convertStreamToString(assets.open("openvpn_default_tcp_443.conf"))
            openvpnProfiles[2] = FileUtil.convertStreamToString(assets.open("openvpn_default_udp_53.conf"))
        } catch (ioEx: Exception) {
            LogRouter.logError(javaClass, "Failed to save default VPN profiles, can't open assets: " + ioEx)
            return false
        }

        return storeProfiles(context, username, password, strongswanCert, openvpnProfiles, true)
    }

    @Synchronized
    fun hasProfiles(context: Context): Boolean {
        return !getProfileStore(context).protocols.isEmpty()
    }

    private fun storeProfiles(context: Context, username: String, password: String, strongSwanCACert: String, openVpnProfiles: Array<String>, hardcoded: Boolean): Boolean {
        // Old profiles are removed first without posting an event. If any later step throws, the
        // catch clears everything again and posts an empty list, so no partial profile set stays
        // behind.
        removeAllProfiles(context, false)
        try {
            val orders = ArrayList<VpnProfilesOrder>()
            // StrongSwan always takes index 0, followed by one OPEN_VPN entry per parsed profile.
            // For example, three parsed configs give STRONG_SWAN 0, OPEN_VPN 0, OPEN_VPN 1,
            // OPEN_VPN 2.
            orders.add(VpnProfilesOrder(VpnType.STRONG_SWAN, 0))
            val openVpnProfileList = parseProfiles(openVpnProfiles, context)
            for (i in 0 .. (openVpnProfileList.size - 1)) {
                orders.add(VpnProfilesOrder(VpnType.OPEN_VPN, i))
            }
            for (profile in openVpnProfileList) {
                profile.mUsername = username
                profile.mPassword = password
                addProfile(profile, context)
            }
            saveCredentials(context, username, password)

            // Base64 decoding throws IllegalArgumentException on bad input, which lands in the
            // catch and rolls everything back.
            val decodedCert = Base64.decode(strongSwanCACert, Base64.DEFAULT)
            saveCertificate(decodedCert, context)
            // The order list and the hardcoded flag are written only after the profiles,
            // credentials and certificate have been saved.
            getProfileStore(context).profiles = orders
            com.calrator.androidclient.util.VpnPreferences.setHardcodedVpnProfile(context, hardcoded)

            EventBus.getDefault().post(VpnProfilesUpdatedEvent(orders))

            return true
        } catch (e: Exception) {
            LogRouter.logWarning(VpnProfileSaver::class.java, "failed to save fetched VPN profiles ", e)
            resetProfilesAndNotify(context)
            EventBus.getDefault().post(VpnProfilesUpdatedEvent(emptyList<VpnProfilesOrder>()))

            return false
        }

    }

    /**
     * Configs the parser returns null for are skipped, so the result can be shorter than the
     * input. Each profile is named openvpn_ plus its input index.
     */
    private fun parseProfiles(openVpnProfiles: Array<String>, context: Context): List<VpnProfile> {
        val result = ArrayList<VpnProfile>()
        openVpnProfiles.forEachIndexed { index, profileString ->
            run {
                val profile = OpenVpnProfileParser()
                        .parse(ByteArrayInputStream(profileString.toByteArray(Charsets.UTF_8)), "openvpn_" + index, context)
                profile?.let { result.add(it) }
            }
        }
        return result
    }

    /**
     * Saves the profile and rewrites the whole profile list on every call, so n profiles cause n
     * list writes.
     */
    private fun addProfile(profile: VpnProfile, context: Context) {
        val vpnProfileManager = ProfileManager.getInstance(context)
        vpnProfileManager.addProfile(profile)
        vpnProfileManager.saveProfile(context, profile)
        vpnProfileManager.saveProfileList(context)
    }

    private fun saveCredentials(context: Context, username: String, password: String) {
        val database = ProfileDatabase(context)
        val config = IkeConfig()
        config.setAuthMethod(AuthMethod.IKEV2_EAP)
        config.setUsername(username)
        config.setPassword(password)

        database.open()
        database.save(config)
        database.close()
    }

    private fun saveCertificate(decodedCert: ByteArray, context: Context) {
        // Writes the decoded bytes to android.p12 in the app's files directory, overwriting any
        // earlier file. use closes the stream even if the write fails.
        FileOutputStream(File(context.filesDir.toString() + File.separator + "android.p12")).use { fileOutputStream ->
            fileOutputStream.write(decodedCert)
        }
    }

    private fun removeAllProfiles(context: Context, notify: Boolean) {
        val vpnProfileManager = ProfileManager.getInstance(context)
        val vpnProfiles = vpnProfileManager.getProfiles()
        // Copies the profiles to an array first, so removing them does not change the collection
        // being iterated.
        vpnProfiles.toTypedArray()
                .forEach { profile -> vpnProfileManager.removeProfile(context, profile as VpnProfile) }
        // Empties the order list and wipes the IKE config database, but leaves the certificate
        // file in place.
        getProfileStore(context).profiles = emptyList()

        val database = ProfileDatabase(context)

        database.open()
        database.clear()
        database.close()
        if (notify) {
            EventBus.getDefault().post(VpnProfilesUpdatedEvent(emptyList<VpnProfilesOrder>()))
        }
    }
}
