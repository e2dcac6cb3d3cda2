/*
 * Keeps the options, session manager and dispatcher it is built with, plus a logger tagged
 * PrecacheManager; it defines no methods.
 */
package cast.session;

public class PrecacheManager {

    public final s8.b_2 logger = new s8.b_2("PrecacheManager");
    public final SessionOptions options;
    public final SessionManager sessionManager;
    public final s8.g0_2 dispatcher;

    public PrecacheManager(SessionOptions options, SessionManager sessionManager, s8.g0_2 dispatcher) {
        this.options = options;
        this.sessionManager = sessionManager;
        this.dispatcher = dispatcher;
    }
}
