package bradatra.sdk

import rx.Observable
import rx.subjects.PublishSubject

/**
 * The app's one stream of events: an event registered here reaches every subscriber of events().
 */
object EventStream {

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
