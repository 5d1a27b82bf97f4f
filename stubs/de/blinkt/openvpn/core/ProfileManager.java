// Stand-in for the ics-openvpn VPN engine (not served): its profile list, kept in memory for the
// process in insertion order (the app picks profiles by position).
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
    private static ProfileManager instance;
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public synchronized Collection<VpnProfile> getProfiles() {
        return new ArrayList<>(profiles.values());
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    public void saveProfileList(Context context) {
        // the list lives in memory; there is nothing more to write
    }

    public synchronized void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.uuid);
    }
}
