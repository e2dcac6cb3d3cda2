/*
 * Contract for something released by dispose, with isDisposed reporting its state.
 */
package app.disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
