/*
 * Lets subscriptions += s add s to a CompositeSubscription.
 */
package app.text

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Keeps the subscription with the others, so that they end together.
 */
operator fun CompositeSubscription.plusAssign(subscription: Subscription) {
    add(subscription)
}
