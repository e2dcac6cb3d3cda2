/*
 * A process-wide event bus: register pushes an event to all current subscribers. unregister ends
 * the subscriptions an owner kept through addTo.
 */
package bradatra.sdk

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

/**
 * The app's one stream of events: an event registered here reaches every subscriber of events().
 */
object EventStream {

    /**
     * A PublishSubject replays nothing, so an event registered before a subscription, or with no
     * subscribers, is lost. toSerialized orders calls that come from several threads.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun register(event: Any) {
        subject.onNext(event)
    }

    /**
     * Ends the subscriptions kept for the subscriber.
     */
    fun unregister(subscriber: Any) {
        SubscriptionUtil.release(subscriber)
    }

    fun events(): Observable<Any> = subject
}

/**
 * Registers the event on the app's event stream.
 */
fun postEvent(event: Any) {
    EventStream.register(event)
}

/**
 * Keeps the subscription with its owner's, so that they end together.
 */
fun Subscription.addTo(owner: Any) {
    SubscriptionUtil.add(this, owner)
}
