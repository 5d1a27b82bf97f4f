// Stand-in for the strongSwan VPN engine (not served): the state-service listener interface.
package org.strongswan.android.logic;

import android.os.Binder;
import android.os.RemoteException;

public interface IVpnStateListener {
    void onStateChanged() throws RemoteException;

    void onRevoke() throws RemoteException;

    abstract class Stub extends Binder implements IVpnStateListener {
    }
}
