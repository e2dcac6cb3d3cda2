/*
 * Names the three renewal periods: weekly, monthly and yearly.
 */
package app.myplan

/**
 * How often a subscription renews.
 */
enum class SubscriptionPeriod {
    WEEKLY,
    MONTHLY,
    YEARLY
}
