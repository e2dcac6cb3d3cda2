package events

/**
 * Posted when a purchase made from the player has gone through.
 */
class PurchaseCompletedEvent
