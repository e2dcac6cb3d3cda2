/*
 * Factories for Disposable. disposed() returns the shared InertDisposable, while empty() builds a
 * new CallbackDisposable around a no-op runnable on each call.
 */
package app.disposables;

import disposal.InertDisposable;

import functions.EmptyActions;
import functions.Preconditions;

public abstract class Disposables {
    public static Disposable disposed() {
        return InertDisposable.INSTANCE;
    }

    public static Disposable empty() {
        return fromRunnable(EmptyActions.NO_OP_RUNNABLE);
    }

    public static Disposable fromRunnable(Runnable run) {
        Preconditions.requireNonNull(run, "run is null");
        return new CallbackDisposable(run);
    }
}
