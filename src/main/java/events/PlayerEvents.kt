package events

import android.graphics.Rect

/**
 * The player's content area, posted when picture-in-picture is asked for.
 */
class ContentRectEvent(val rect: Rect)

/**
 * Posted when the player controls slide in.
 */
class ControlsShownEvent

/**
 * Posted when playback is to resume.
 */
class ResumeEvent

/**
 * A seek for a player that is not on this device, to the position in seconds.
 */
class SeekEvent(val local: Boolean, val positionSeconds: Int)

/**
 * Posted when an ad starts or stops playing over the content.
 */
class AdStateEvent(val isAdPlaying: Boolean)

/**
 * Posted when the metadata of what plays has changed.
 */
class MetadataUpdatedEvent

/**
 * Whether the player plays and its position in seconds, for the presenter to resume from.
 */
class PlaybackStateEvent(val isPlaying: Boolean, val position: Int)

/**
 * Asks the player to show (or hide) the subscription prompt with the given text.
 */
class SubscriptionEvent(val shouldShow: Boolean, val subscriptionInfo: String?)

/**
 * Posted when the subscription of the prompt is to be taken, with the prompt's text.
 */
class SeekSubscriptionEvent(val subscriptionInfo: String?, val local: Boolean)
