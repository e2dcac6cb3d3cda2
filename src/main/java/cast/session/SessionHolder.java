/*
 * The manager field is public, final and set once, at construction.
 */
package cast.session;

/**
 * Holds a {@link SessionManager}.
 */
public class SessionHolder {

    public final SessionManager manager;

    public SessionHolder(SessionManager sessionManager) {
        manager = sessionManager;
    }
}
