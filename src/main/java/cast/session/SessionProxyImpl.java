/*
 * Forwards every SessionProxy call to one SessionDelegate. The five lifecycle callbacks pass their
 * Bundle straight through, the timestamp and mute calls map to the delegate's own methods, and
 * getWrappedSession wraps the delegate itself. The class adds no state or checks of its own, so
 * what happens on a null bundle is decided by the delegate.
 */
package cast.session;

import android.os.Bundle;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class SessionProxyImpl extends SessionProxyStub {

    public final SessionDelegate sessionDelegate;

    public SessionProxyImpl(SessionDelegate sessionDelegate, SessionStubBase sessionStubBase) {
        this.sessionDelegate = sessionDelegate;
    }



    @Override
    public final void onSessionEnded(Bundle bundle) {
        this.sessionDelegate.handleSessionEnded(bundle);
    }

    @Override
    public final void onSessionResumed(Bundle bundle) {
        this.sessionDelegate.handleSessionResumed(bundle);
    }

    @Override
    public final void onSessionStarting(Bundle bundle) {
        this.sessionDelegate.handleSessionStarting(bundle);
    }

    @Override
    public final void onSessionResumeFailed(Bundle bundle) {
        this.sessionDelegate.handleSessionResumeFailed(bundle);
    }

    @Override
    public final void onSessionUpdated(Bundle bundle) {
        this.sessionDelegate.handleSessionUpdated(bundle);
    }

    @Override
    public final long getSessionTimestamp() {
        return this.sessionDelegate.getTimestamp();
    }

    @Override
    public final IObjectWrapper getWrappedSession() {
        // Wraps the delegate rather than this proxy, so whoever unwraps the result gets the
        // SessionDelegate.
        return ObjectWrapper.wrap(this.sessionDelegate);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.sessionDelegate.setMuted(muted);
    }
}
