package app.text

import bradatra.sdk.EventStream
import rx.Subscription
import subscriptions.SubscriptionBag

fun SubscriptionBag.addSubscription(subscription: Subscription) {
    add(subscription)
}

/**
 * Any value is handed to EventStream.error as given, not only throwables.
 */
fun Any.logError() {
    EventStream.error(this)
}
