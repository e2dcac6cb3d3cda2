/*
 * Exposes a SessionProvider through SessionProviderStub: category and enabled state pass straight
 * through, and getSessionBinder returns the binder of the session for the given string, or null
 * when the provider returns no session.
 */
package cast.session;

public final class SessionProviderAdapter extends SessionProviderStub {
    public final SessionProvider provider;

    public SessionProviderAdapter(SessionProvider sessionProvider, CastHelper castHelper) {
        provider = sessionProvider;
    }

    @Override
    public final String getCategory() {
        return provider.getCategory();
    }

    @Override
    public final boolean isEnabled() {
        return provider.isEnabled();
    }

    @Override
    public final h9.a_2 getSessionBinder(String str) {
        CastSession session = provider.getSession(str);
        if (session == null) {
            return null;
        }
        return session.getBinder();
    }
}
