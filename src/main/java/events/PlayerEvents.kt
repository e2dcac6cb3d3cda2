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
 * Posted when the player's metadata has been replaced.
 */
class MetadataUpdatedEvent

/**
 * Whether the player plays and its position in seconds, for the presenter to resume from.
 */
class PlaybackStateEvent(val isPlaying: Boolean, val position: Int)
