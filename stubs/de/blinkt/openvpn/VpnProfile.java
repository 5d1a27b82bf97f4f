// Stand-in for the ics-openvpn VPN engine (not served): an OpenVPN profile with the settings the app
// reads and writes.
package de.blinkt.openvpn;

import java.util.UUID;

public class VpnProfile {
    public final String uuid = UUID.randomUUID().toString();
    public String mName;
    public Connection[] mConnections = {new Connection()};
    public String mConnectRetry = "2";
    public String mConnectRetryMax = "-1";
    public String mConnectRetryMaxTime = "300";
    public String mUsername;
    public String mPassword;

    public VpnProfile(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static class Connection {
        public String mServerName = "openvpn.example.com";
        public String mServerPort = "1194";
        public boolean mUseUdp = true;
        public int mConnectTimeout;
    }
}
