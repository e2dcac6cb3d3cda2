/*
 * Lets a subscription be added to a CompositeSubscription through an extension call.
 */
package app.launcher

import rx.subscriptions.CompositeSubscription
import rx.Subscription

fun CompositeSubscription.addSubscriptionTo(subscription: Subscription) {
    add(subscription)
}
