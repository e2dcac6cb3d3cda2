package playback

/**
 * Asks the player screen to switch between portrait and fullscreen landscape.
 */
class OrientationChangedEvent
