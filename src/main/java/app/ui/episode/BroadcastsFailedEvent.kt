package app.ui.episode

/**
 * Posted when the live player found no broadcast for its position.
 */
class BroadcastsFailedEvent
