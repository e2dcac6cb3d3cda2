package playback

/**
 * Posted on the event stream when the player screen's orientation has changed.
 */
class OrientationChangedEvent
