/*
 * Binder interface for one cast session, covering start, custom messages, a callback, status,
 * state and connection changes; CastSessionProxy implements it over an IBinder.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICastSession extends IInterface {

    void requestStart(Bundle bundle) throws RemoteException;

    void sendCustomMessage(m8.d_2 data, String str, String str2, boolean z) throws RemoteException;

    void attachCallback(v8.b_2 callback) throws RemoteException;

    void setStatus(int i) throws RemoteException;

    void setSessionState(int i) throws RemoteException;

    void notifyConnectionChange(boolean stopOnFailure, int errorState) throws RemoteException;
}
