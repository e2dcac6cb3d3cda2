/*
 * Static facade over the shared EventStream singleton: register and unregister pass subscribers
 * through, and subscribe filters the stream to one event type and forwards each matching event to
 * a callback.
 */
package bradatra.sdk;

public abstract class EventBus {
    public static void register(Object subscriber) {
        EventStream.INSTANCE.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventStream.INSTANCE.unregister(subscriber);
    }

    public static void subscribe(Class eventType, Object subscriber, final EventCallback eventCallback) {
        // The subscription is kept per subscriber so it can be disposed later
        SubscriptionUtil.add(EventStream.INSTANCE.events().ofType(eventType).subscribe(eventCallback::onEvent), subscriber);
    }

    public interface EventCallback {
        void onEvent(Object event);
    }
}
