// Stand-in for the ics-openvpn VPN engine (not served): reads an OpenVPN config file's "remote"
// lines (host, port, protocol) into a profile.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    private final List<VpnProfile.Connection> connections = new ArrayList<>();
    private boolean udp = true;

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            // Every line is split on whitespace alone, so quoted arguments and inline blocks such
            // as <ca> are not understood, where ics-openvpn parses both.
            String[] words = line.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty() || words[0].startsWith("#") || words[0].startsWith(";")) {
                continue;
            }
            if (words[0].equals("proto") && words.length > 1) {
                udp = words[1].startsWith("udp");
            } else if (words[0].equals("remote")) {
                if (words.length < 2) {
                    throw new ConfigParseError("remote without a host");
                }
                VpnProfile.Connection connection = new VpnProfile.Connection();
                connection.mServerName = words[1];
                if (words.length > 2) {
                    connection.mServerPort = words[2];
                }
                if (words.length > 3) {
                    connection.mUseUdp = words[3].startsWith("udp");
                }
                connections.add(connection);
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (connections.isEmpty()) {
            throw new ConfigParseError("no remote in the config");
        }
        VpnProfile profile = new VpnProfile("converted Profile");
        for (VpnProfile.Connection connection : connections) {
            // A global "proto tcp" turns every remote to TCP, even one whose own line says udp; in
            // ics-openvpn a remote's own protocol wins over the global one.
            connection.mUseUdp = connection.mUseUdp && udp;
        }
        profile.mConnections = connections.toArray(new VpnProfile.Connection[0]);
        return profile;
    }
}
