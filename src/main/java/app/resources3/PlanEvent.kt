package app.resources3

/**
 * The outcome of a store purchase or of a restore of purchases, as BillingRepository posts it.
 * productId is the store product (sku) concerned, empty when the event is about no single product.
 */
sealed class PlanEvent

/**
 * The backend accepted the receipt: the user is entitled.
 */
data class PlanEventSuccess(val productId: String = "") : PlanEvent()

/**
 * The store purchase is made, but the backend did not answer in time.
 */
class PlanEventPurchased : PlanEvent()

/**
 * The purchase is pending at the store: check again later.
 */
data class PlanEventRefreshRequired(val productId: String = "") : PlanEvent()

/**
 * The purchase failed or the backend refused the receipt: the user may try again.
 */
data class PlanEventRetryRequired(val productId: String = "") : PlanEvent()

/**
 * The user canceled the store's purchase flow.
 */
class PlanEventCanceled : PlanEvent()
