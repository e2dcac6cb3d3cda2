package app.launcher

import app.subscriptions.SubscriptionBag
import rx.Subscription

/**
 * This only forwards to add, so the bag's own rules apply.
 */
fun SubscriptionBag.addSubscriptionTo(subscription: Subscription) {
    add(subscription)
}
