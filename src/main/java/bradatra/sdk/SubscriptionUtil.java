/*
 * Groups subscriptions under an owner object. add and release are synchronized on the class, so
 * their changes to the shared map happen one at a time.
 */
package bradatra.sdk;

import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps subscriptions per owner, so that all of an owner's subscriptions end together.
 */
public abstract class SubscriptionUtil {
    /**
     * Weak keys let an owner be collected, and its entry then drops out of the map.
     */
    private static final Map<Object, CompositeSubscription> SUBSCRIPTIONS = new WeakHashMap<>();

    public static synchronized void add(Subscription subscription, Object owner) {
        CompositeSubscription subscriptions = SUBSCRIPTIONS.get(owner);
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
            SUBSCRIPTIONS.put(owner, subscriptions);
        }
        subscriptions.add(subscription);
    }

    public static synchronized void release(Object owner) {
        // The entry is removed so that a later add starts a new composite, because an unsubscribed
        // CompositeSubscription would end every subscription added to it at once.
        CompositeSubscription subscriptions = SUBSCRIPTIONS.remove(owner);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
