// Stand-in for the strongSwan VPN engine (not served). The state of the one IKEv2 tunnel of this
// process, which CharonVpnService moves: CONNECTING then CONNECTED on a start, DISCONNECTING then
// DISABLED on a stop or a failure. Bound clients get the state as ordinals and are told of every
// change, each listener once however often it registers.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VpnStateService extends Service {

    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR, AUTH_FAILED, PEER_AUTH_FAILED, LOOKUP_FAILED, UNREACHABLE, TUN_SETUP_FAILED, GENERIC_ERROR
    }

    private static final Set<IVpnStateListener> listeners = new CopyOnWriteArraySet<>();
    private static volatile State state = State.DISABLED;
    private static volatile ErrorState errorState = ErrorState.NO_ERROR;
    private static volatile CharonVpnService charon;

    private final IVpnStateService.Stub binder = new IVpnStateService.Stub() {
        @Override
        public int getState() {
            return state.ordinal();
        }

        @Override
        public int getErrorState() {
            return errorState.ordinal();
        }

        @Override
        public void disconnect() {
            CharonVpnService running = charon;
            if (running != null) {
                running.stopSelf();
            }
            tearDown(ErrorState.NO_ERROR);
        }

        @Override
        public void registerListener(IVpnStateListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(IVpnStateListener listener) {
            listeners.remove(listener);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static State getCurrentState() {
        return state;
    }

    static void setCharon(CharonVpnService service) {
        charon = service;
    }

    static void setState(State newState, ErrorState newError) {
        if (state == newState && errorState == newError) {
            return;
        }
        state = newState;
        errorState = newError;
        // Listeners are called at once, on whatever thread changed the state, whereas strongSwan's
        // own state service posts its listener notices through a handler on the main thread.
        for (IVpnStateListener listener : listeners) {
            try {
                listener.onStateChanged();
            } catch (RemoteException ignored) {
                // a listener that is gone misses the change
            }
        }
    }

    /** Ends the tunnel, if any: DISCONNECTING with the error, then DISABLED. */
    static void tearDown(ErrorState error) {
        if (state == State.DISABLED) {
            return;
        }
        setState(State.DISCONNECTING, error);
        setState(State.DISABLED, error);
    }
}
