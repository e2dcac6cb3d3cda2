/*
 * Declares an empty abstract base type with no members; the SessionProxyImpl constructor accepts
 * one.
 */
package cast.session;

public abstract class SessionStubBase {
}
