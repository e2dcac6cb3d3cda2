package cast.session;

import android.os.Bundle;
import android.os.IInterface;

import wrapping.WrappedObject;

/**
 * Callbacks and queries that SessionProxyStub dispatches by transaction code 1 through 9.
 */
public interface SessionProxy extends IInterface {
    void onSessionEnded(Bundle bundle);
    void onSessionResumed(Bundle bundle);
    void onSessionStarting(Bundle bundle);
    void onSessionResumeFailed(Bundle bundle);
    void onSessionUpdated(Bundle bundle);
    WrappedObject getWrappedSession();
    long getSessionTimestamp();
    void setMuted(boolean muted);
}
