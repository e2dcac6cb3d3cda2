/*
 * Collects Disposable items so they can be released together. add and contains check the disposed
 * flag once without locking, then again inside synchronized(this). The set is created on the first
 * add. dispose sets the flag and detaches the set under the lock, then disposes the items outside
 * it through disposeAll. After that, add disposes anything handed to it at once.
 */
package app.disposables;

import java.util.ArrayList;
import java.util.List;

import disposal.DisposableHolder;

import exceptions.FatalErrors;
import exceptions.MultipleErrorsException;

import functions.Preconditions;

import util.ExceptionUtil;
import util.ObjectSet;

public final class CompositeDisposable implements Disposable, DisposableHolder {
    /**
     * Created by the first add and set to null by dispose, so null means either nothing was added
     * yet or the container is disposed.
     */
    public ObjectSet disposables;
    public volatile boolean disposed;

    @Override // disposal.DisposableHolder
    public boolean remove(Disposable disposable) {
        // contains removes the item when it is present, so a true result means the item is already
        // out of the set before it is disposed here.
        if (!contains(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override // disposal.DisposableHolder
    public boolean add(Disposable d) {
        Preconditions.requireNonNull(d, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    ObjectSet set = this.disposables;
                    if (set == null) {
                        set = new ObjectSet();
                        this.disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is disposed: the item is disposed right away, and false
        // tells the caller it was not kept.
        d.dispose();
        return false;
    }

    @Override // disposal.DisposableHolder
    public boolean contains(Disposable disposable) {
        Preconditions.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            boolean removed = false;
            if (this.disposed) {
                return false;
            }
            ObjectSet set = this.disposables;
            if (set != null && set.remove(disposable)) {
                removed = true;
            }
            return removed;
        }
    }

    /**
     * Every item is disposed even when earlier ones throw. Errors are collected; one error is
     * rethrown as a RuntimeException, two or more as a MultipleErrorsException. A null set does
     * nothing.
     */
    public void disposeAll(ObjectSet set) {
        List<Throwable> list = null;
        if (set != null) {
            for (Object item : set.keys()) {
                if (item instanceof Disposable) {
                    try {
                        ((Disposable) item).dispose();
                    } catch (Throwable error) {
                        FatalErrors.throwIfFatal(error);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(error);
                    }
                }
            }
            if (list == null) {
                return;
            }
            if (list.size() == 1) {
                throw ExceptionUtil.toRuntimeException(list.get(0));
            } else {
                throw new MultipleErrorsException(list);
            }
        }
    }

    @Override // app.disposables.Disposable
    public void dispose() {
        if (this.disposed) {
            return;
        }
        ObjectSet set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.disposables;
            this.disposables = null;
        }
        disposeAll(set);
    }

    @Override // app.disposables.Disposable
    public boolean isDisposed() {
        return this.disposed;
    }
}
