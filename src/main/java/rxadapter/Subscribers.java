/*
 * Helpers that turn Observers and Subscribers into RxJava 1 Subscribers that forward each event
 * unchanged.
 */
package rxadapter;

import rx.Observer;
import rx.Subscriber;

public abstract class Subscribers {
    /**
     * Built with the no-argument constructor, so the result has its own subscription list.
     */
    public static Subscriber fromObserver(final Observer observer) {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(Object o) {
                observer.onNext(o);
            }
        };
    }

    public static Subscriber wrapSubscriber(final Subscriber subscriber) {
        // Passing subscriber to the constructor makes the wrapper share its subscription list, so
        // unsubscribing either one unsubscribes both.
        return new Subscriber(subscriber) {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(Object o) {
                subscriber.onNext(o);
            }
        };
    }

    /**
     * Ignores items and completion; an error makes onError throw OnErrorNotImplementedException.
     */
    public static Subscriber emptySubscriber() {
        return fromObserver(NoOpObserver.getNoOp());
    }
}
