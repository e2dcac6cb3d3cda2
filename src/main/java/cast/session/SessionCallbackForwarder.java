/*
 * Turns session callbacks that carry wrapped session objects into typed SessionEventListener
 * calls. Each callback unwraps its argument with h9.b_2.Q, tests it against the class given at
 * construction, and only when it matches and the listener is non-null casts it to CastSession and
 * forwards it with the other argument unchanged. Sessions of other classes are dropped without
 * notice. getWrappedListener hands out the listener itself, not this forwarder, passed through
 * h9.b_2.x2.
 */
package cast.session;

public final class SessionCallbackForwarder extends SessionCallbacks {
    /**
     * May be null; every event method checks it before forwarding, so a null listener makes all
     * nine event methods do nothing.
     */
    public final SessionEventListener listener;
    /**
     * Matched sessions are then cast to CastSession, so this should be CastSession or a subclass;
     * a matching object of another type throws ClassCastException.
     */
    public final Class sessionClass;

    public SessionCallbackForwarder(SessionEventListener sessionEventListener, Class cls) {
        this.listener = sessionEventListener;
        this.sessionClass = cls;
    }

    @Override
    public final void onSessionStarting(h9.a_2 sessionWrapper) {
        // Any other type fails isInstance and is dropped. A null result also fails isInstance, so
        // nothing is forwarded.
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionStarting((CastSession) this.sessionClass.cast(session));
            }
        }
    }

    /**
     * For example, with sessionClass CastSession, a wrapped CastSession and code 5 reach
     * listener.onSessionResuming(session, 5), while a wrapped String reaches nothing.
     */
    @Override
    public final void onSessionResuming(h9.a_2 sessionWrapper, int code) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionResuming((CastSession) this.sessionClass.cast(session), code);
            }
        }
    }

    /**
     * The new id string is forwarded as given, null included; only the session is checked.
     */
    @Override
    public final void onSessionIdChanged(h9.a_2 sessionWrapper, String str) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionIdChanged((CastSession) this.sessionClass.cast(session), str);
            }
        }
    }

    /**
     * The failure code is not inspected, so any int, including 0, is forwarded once the session
     * matches.
     */
    @Override
    public final void onSessionStopFailed(h9.a_2 sessionWrapper, int code) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionStopFailed((CastSession) this.sessionClass.cast(session), code);
            }
        }
    }

    @Override
    public final h9.a_2 getWrappedListener() {
        return h9.b_2.x2(this.listener);
    }

    @Override
    public final void onSessionStartFailed(h9.a_2 sessionWrapper, int code) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionStartFailed((CastSession) this.sessionClass.cast(session), code);
            }
        }
    }

    /**
     * Takes no extra argument, so the matched session is the only thing forwarded.
     */
    @Override
    public final void onSessionEnded(h9.a_2 sessionWrapper) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionEnded((CastSession) this.sessionClass.cast(session));
            }
        }
    }

    /**
     * The status code is passed on with no range check.
     */
    @Override
    public final void onStatusChanged(h9.a_2 sessionWrapper, int code) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onStatusChanged((CastSession) this.sessionClass.cast(session), code);
            }
        }
    }

    @Override
    public final void onSessionStarted(h9.a_2 sessionWrapper, String str) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onSessionStarted((CastSession) this.sessionClass.cast(session), str);
            }
        }
    }

    /**
     * Both true and false are forwarded; only the session type gates the call.
     */
    @Override
    public final void onMuteChanged(h9.a_2 sessionWrapper, boolean muted) {
        Object session = h9.b_2.Q(sessionWrapper);
        if (this.sessionClass.isInstance(session)) {
            SessionEventListener sessionEventListener = this.listener;
            if (sessionEventListener != null) {
                sessionEventListener.onMuteChanged((CastSession) this.sessionClass.cast(session), muted);
            }
        }
    }
}
