// Stand-in for the strongSwan VPN engine (not served): the charon daemon's service. A start with a
// gateway and EAP credentials brings the tunnel up (CONNECTING, then CONNECTED once the peer's answer
// comes in, on the main thread) and logs to files/charon.log as charon does; a start without them
// fails authentication. Stopping the service or a failure (failConnection, also while connecting, as
// when the peer does not answer) takes the tunnel down through DISCONNECTING to DISABLED.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class extends plain Service rather than VpnService, as strongSwan's own charon service
 * does, so it builds no tunnel interface and needs no VPN permission; only the state changes and
 * the log lines are produced.
 */
public class CharonVpnService extends Service {

    private static volatile CharonVpnService running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        VpnStateService.setCharon(this);
        String gateway = intent == null ? null : intent.getStringExtra("gateway");
        String username = intent == null ? null : intent.getStringExtra("username");
        String password = intent == null ? null : intent.getStringExtra("password");
        log("initiating IKE_SA to " + gateway + " as " + username);
        VpnStateService.setState(VpnStateService.State.CONNECTING, VpnStateService.ErrorState.NO_ERROR);
        if (TextUtils.isEmpty(gateway)) {
            log("no gateway given, unable to resolve peer address");
            VpnStateService.tearDown(VpnStateService.ErrorState.LOOKUP_FAILED);
        } else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            log("EAP method failed, received AUTH_FAILED notify");
            VpnStateService.tearDown(VpnStateService.ErrorState.AUTH_FAILED);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (running == this && VpnStateService.getCurrentState() == VpnStateService.State.CONNECTING) {
                    log("IKE_SA established with " + gateway);
                    VpnStateService.setState(VpnStateService.State.CONNECTED, VpnStateService.ErrorState.NO_ERROR);
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
            VpnStateService.setCharon(null);
        }
        log("closing IKE_SA");
        VpnStateService.tearDown(VpnStateService.ErrorState.NO_ERROR);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The tunnel fails, as when the peer goes away: DISCONNECTING, then DISABLED, with the error. */
    public static void failConnection(VpnStateService.ErrorState error) {
        VpnStateService.tearDown(error);
    }

    private void log(String line) {
        try (FileWriter writer = new FileWriter(new File(getFilesDir(), "charon.log"), true)) {
            writer.write(line + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as charon's own
        }
    }
}
