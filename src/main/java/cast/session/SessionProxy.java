/*
 * Declares callbacks for session lifecycle events, each carrying a Bundle, along with queries for
 * the wrapped session and a timestamp, and a mute setter.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionProxy extends IInterface {
    void onSessionEnded(Bundle bundle);
    void onSessionResumed(Bundle bundle);
    void onSessionStarting(Bundle bundle);
    void onSessionResumeFailed(Bundle bundle);
    void onSessionUpdated(Bundle bundle);
    IObjectWrapper getWrappedSession();
    long getSessionTimestamp();
    void setMuted(boolean muted);
}
