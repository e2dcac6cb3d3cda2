/*
 * Binder interface for the cast context: register a SessionController and fetch the discovery
 * manager, session manager and extras, each call able to throw RemoteException.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICastContext extends IInterface {

    void registerCallback(SessionController sessionController) throws RemoteException;

    CastDiscoveryManager getDiscoveryManager() throws RemoteException;

    CastSessionManager getSessionManager() throws RemoteException;

    Bundle getExtras() throws RemoteException;
}
