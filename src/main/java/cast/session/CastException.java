/*
 * Checked exception that carries another exception as its cause.
 */
package cast.session;

public final class CastException extends Exception {
    public CastException(Exception exception) {
        super(exception);
    }
}
