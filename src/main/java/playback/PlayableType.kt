package playback

/**
 * What the player plays: a movie or episode, a show, a broadcast of a channel's schedule, or a
 * channel live.
 */
enum class PlayableType {
    VOD,
    SHOW,
    BROADCAST,
    LIVE_CHANNEL
}
