// Stand-in for the strongSwan VPN engine (not served): the state-service interface. The service
// runs in the app's process, so its binder is the service itself.
package org.strongswan.android.logic;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IVpnStateService {
    int getState() throws RemoteException;

    int getErrorState() throws RemoteException;

    void disconnect() throws RemoteException;

    void registerListener(IVpnStateListener listener) throws RemoteException;

    void unregisterListener(IVpnStateListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IVpnStateService {
        public static IVpnStateService asInterface(IBinder binder) {
            return binder instanceof IVpnStateService ? (IVpnStateService) binder : null;
        }
    }
}
