/*
 * Wraps an Observer so that calls from several threads reach it one at a time, and nothing
 * arriving after a terminal event gets through. The first caller that finds no emission in
 * progress sets emitting and delivers directly. Callers arriving meanwhile queue their event as a
 * NotificationLite in pending, and the emitting onNext drains those batches before it clears
 * emitting.
 */
package rxadapter;

import rx.exceptions.OnErrorThrowable;
import rx.exceptions.Exceptions;
import rx.Observer;
import rx.internal.operators.NotificationLite;

public class SerializedObserver implements Observer {
    private final Observer downstream;
    /**
     * Events queued while another thread emits; a drain takes the whole queue and sets this to
     * null under the lock.
     */
    private NotificationQueue pending;
    /**
     * True while one thread delivers; read and written only under the lock.
     */
    private boolean emitting;
    private volatile boolean terminated;

    public SerializedObserver(Observer actual) {
        this.downstream = actual;
    }

    @Override
    public void onCompleted() {
        // Unlocked volatile read as a fast exit, rechecked inside the lock because another thread
        // may terminate in between.
        if (this.terminated) {
            return;
        }

        synchronized (this) {
            if (this.terminated) {
                return;
            }
            this.terminated = true;
            // Another thread is delivering, so completion is queued behind the items already
            // pending, and that thread delivers it.
            if (this.emitting) {
                NotificationQueue notificationQueue = this.pending;
                if (notificationQueue == null) {
                    notificationQueue = new NotificationQueue();
                    this.pending = notificationQueue;
                }
                notificationQueue.add(NotificationLite.completed());
                return;
            }
            // emitting is never cleared after a direct terminal delivery; terminated already turns
            // away every later call.
            this.emitting = true;
        }
        this.downstream.onCompleted();
    }

    @Override
    public void onError(Throwable error) {
        // Errors Rx treats as fatal are rethrown before any state changes.
        Exceptions.throwIfFatal(error);
        if (this.terminated) {
            return;
        }

        synchronized (this) {
            if (this.terminated) {
                return;
            }
            this.terminated = true;
            if (this.emitting) {
                NotificationQueue notificationQueue = this.pending;
                if (notificationQueue == null) {
                    notificationQueue = new NotificationQueue();
                    this.pending = notificationQueue;
                }
                notificationQueue.add(NotificationLite.error(error));
                return;
            }
            this.emitting = true;
        }
        this.downstream.onError(error);
    }

    @Override
    public void onNext(Object value) {
        if (this.terminated) {
            return;
        }

        synchronized (this) {
            if (this.terminated) {
                return;
            }
            if (this.emitting) {
                NotificationQueue notificationQueue = this.pending;
                if (notificationQueue == null) {
                    notificationQueue = new NotificationQueue();
                    this.pending = notificationQueue;
                }
                notificationQueue.add(NotificationLite.next(value));
                return;
            }
            this.emitting = true;
        }

        try {
            this.downstream.onNext(value);
        } catch (Throwable error) {
            this.terminated = true;
            Exceptions.throwOrReport(error, this.downstream, value);
            return;
        }

        // Repeats until nothing is pending. Events that arrive during a batch go into a fresh
        // queue and are picked up in the next round.
        while (true) {
            NotificationQueue notificationQueue;
            synchronized (this) {
                notificationQueue = this.pending;
                if (notificationQueue == null) {
                    this.emitting = false;
                    return;
                }
                this.pending = null;
            }

            for (Object x : notificationQueue.items) {
                // Slots past size are null, so the first null ends the batch.
                if (x == null) break;
                try {
                    // accept returns true after delivering completion or an error, which ends
                    // emission.
                    if (NotificationLite.accept(this.downstream, x)) {
                        this.terminated = true;
                        return;
                    }
                } catch (Throwable ex) {
                    this.terminated = true;
                    Exceptions.throwIfFatal(ex);
                    this.downstream.onError(OnErrorThrowable.addValueAsLastCause(ex, value));
                    return;
                }
            }
        }
    }

    /**
     * Growable array of notifications, appended to only under the observer's lock.
     */
    static final class NotificationQueue {
        Object[] items;
        int size;

        void add(Object value) {
            int s = size;
            Object[] arr = items;
            if (arr == null) {
                arr = new Object[16];
                items = arr;
            } else if (s == arr.length) {
                // Grows by a quarter when full: 16 slots, then 20, 25, 31.
                Object[] b = new Object[s + (s >> 2)];
                System.arraycopy(arr, 0, b, 0, s);
                items = b;
                arr = b;
            }
            arr[s] = value;
            size = s + 1;
        }
    }
}
