// Stand-in for the ics-openvpn VPN engine (not served). It runs in the app's process: a launched
// profile goes LEVEL_START, LEVEL_CONNECTING_NO_SERVER_REPLY_YET, LEVEL_CONNECTING_SERVER_REPLIED and
// LEVEL_CONNECTED when it names a server and carries credentials, or ends in LEVEL_AUTH_FAILED and
// LEVEL_NOTCONNECTED when it does not; a TCP profile whose server refuses its port ends in
// LEVEL_NOTCONNECTED. Stopping through the management interface, or a failure (failConnection), ends the
// tunnel with LEVEL_NOTCONNECTED. States are reported on the engine's own thread, as the real daemon reports them.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends Service rather than VpnService as ics-openvpn's does, so no tun interface or VPN
 * permission is involved.
 */
public class OpenVPNService extends Service {

    private static final ExecutorService engine = Executors.newSingleThreadExecutor();
    private static volatile VpnProfile running;

    private final IBinder binder = new LocalBinder();

    private final OpenVPNManagement management = new OpenVPNManagement() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stopRunning("stopped by the app");
        }
    };

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public OpenVPNManagement getManagement() {
        return management;
    }

    public void forceStopOpenVpnProcess() {
        stopRunning("process stopped");
    }

    static void launch(final VpnProfile profile, final Context context) {
        engine.execute(() -> {
            running = profile;
            VpnStatus.updateStateString("START", "", 0, VpnStatus.ConnectionStatus.LEVEL_START);
            String server = profile.mConnections.length > 0 ? profile.mConnections[0].mServerName : null;
            VpnStatus.updateStateString("WAIT", server, 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
            // Any non-empty username and password are accepted without asking the server, where
            // the daemon learns of a failure only from the server's AUTH_FAILED.
            if (TextUtils.isEmpty(server) || TextUtils.isEmpty(profile.mUsername) || TextUtils.isEmpty(profile.mPassword)) {
                VpnStatus.logInfo("AUTH: Received control message: AUTH_FAILED");
                VpnStatus.updateStateString("AUTH_FAILED", "", 0, VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED);
                running = null;
                VpnStatus.updateStateString("NOPROCESS", "", 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
                return;
            }
            // A UDP profile is reported connected without a single packet sent; only a TCP profile
            // is checked against its server.
            if (!profile.mConnections[0].mUseUdp && !reachable(server, profile.mConnections[0].mServerPort)) {
                VpnStatus.logInfo("TCP: connect to [AF_INET]" + server + ":" + profile.mConnections[0].mServerPort + " failed");
                running = null;
                VpnStatus.updateStateString("NOPROCESS", "", 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
                return;
            }
            VpnStatus.updateStateString("AUTH", server, 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            VpnStatus.updateStateString("CONNECTED", "SUCCESS," + server, 0, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        });
    }

    /** A TCP profile's server must accept a connection on its port, as the daemon's first step. */
    private static boolean reachable(String server, String port) {
        try (Socket socket = new Socket()) {
            // One attempt with a 2-second timeout; the profile's connect-retry settings and
            // mConnectTimeout are ignored, where OpenVPN would retry. An unknown host or an
            // unparsable port also counts as unreachable.
            socket.connect(new InetSocketAddress(server, Integer.parseInt(port)), 2000);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The tunnel fails, as when the server goes away: the log line, if any, then LEVEL_NOTCONNECTED. */
    public static void failConnection(final String logLine) {
        engine.execute(() -> {
            if (logLine != null) {
                VpnStatus.logInfo(logLine);
            }
            if (running != null) {
                running = null;
                VpnStatus.updateStateString("NOPROCESS", "", 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            }
        });
    }

    private static boolean stopRunning(final String reason) {
        if (running == null) {
            return false;
        }
        engine.execute(() -> {
            if (running != null) {
                running = null;
                VpnStatus.updateStateString("NOPROCESS", reason, 0, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
            }
        });
        return true;
    }
}
