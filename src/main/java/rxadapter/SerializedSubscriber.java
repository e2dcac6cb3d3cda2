/*
 * A Subscriber that routes every event through a SerializedObserver around the given subscriber,
 * so concurrent calls reach it one at a time.
 */
package rxadapter;

import rx.Observer;
import rx.Subscriber;

public class SerializedSubscriber extends Subscriber {
    private final Observer serialized;

    public SerializedSubscriber(Subscriber subscriber) {
        this(subscriber, true);
    }

    /**
     * The flag goes to RxJava 1's two-argument Subscriber constructor, which decides whether this
     * subscriber shares the given one's subscription list; the one-argument constructor passes
     * true.
     */
    public SerializedSubscriber(Subscriber subscriber, boolean isStateSubscriber) {
        super(subscriber, isStateSubscriber);
        serialized = new SerializedObserver(subscriber);
    }

    @Override
    public void onCompleted() {
        serialized.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        serialized.onError(e);
    }

    @Override
    public void onNext(Object o) {
        serialized.onNext(o);
    }
}
