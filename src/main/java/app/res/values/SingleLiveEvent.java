package app.res.values;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The pending flag is shared by all observers: the first wrapper that runs clears it, so later
 * observers skip that value.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Observes the LiveData so that each value set through {@link #setValue} is handed
     * to only one observer, once.
     *
     * @param owner    The LifecycleOwner which controls the observer.
     * @param observer The observer that will receive the events.
     */
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, t -> dispatchIfPending(observer, t));
    }

    public final void dispatchIfPending(Observer<? super T> observer, T t) {
        // A value set before anyone observes stays pending and goes to the first observer once it
        // becomes active; it is not delivered again after reactivation.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    /**
     * Marks the new value as pending delivery and sets it.
     *
     * @param value The object that is being set as the value of this LiveData.
     */
    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
