package app.text

import bradatra.sdk.EventStream
import rx.Subscription
import rx.subscriptions.CompositeSubscription

fun CompositeSubscription.addSubscription(subscription: Subscription) {
    add(subscription)
}

/**
 * Ends the subscriptions kept for this owner; any value can own subscriptions.
 */
fun Any.logError() {
    EventStream.unregister(this)
}
