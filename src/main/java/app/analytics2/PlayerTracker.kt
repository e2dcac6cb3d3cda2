/*
 * Maps player interactions to analytics events, and each method makes exactly one trackEvent call
 * with the Player action and a fixed type string. Opening a picker and choosing from it are
 * separate events, so a full choice sends two. Only the selection calls carry an extra, which
 * holds the chosen language or quality.
 */
package app.analytics2

import app.analytics.BaseEventTracker
import app.text.createExtra

object PlayerTracker : BaseEventTracker() {

    fun trackSeeking() = trackEvent("Player", "seeking")

    fun trackSubtitlesPicker() = trackEvent("Player", "subtitles_picker")
    /**
     * The language string goes unchanged into a language extra. trackAudioSelected uses the same
     * key, so only the type tells subtitles from audio.
     */
    fun trackSubtitleSelected(language: String) =
        trackEvent("Player", "subtitles_selected",
            extras = listOf("language".createExtra(language))
        )

    fun trackAudioPicker() = trackEvent("Player", "audio_picker")
    fun trackAudioSelected(language: String) = trackEvent("Player", "audio_selected",
            extras = listOf("language".createExtra(language))
        )
    fun trackNextEpisodeClose() = trackEvent("Player", "next_episode_close_button")
    fun trackControlsCollapse() = trackEvent("Player", "controls_collapse")
    fun trackControlsExpand() = trackEvent("Player", "controls_expand")
    fun trackEnterFullscreen() = trackEvent("Player", "enter_fullscreen_button")
    fun trackExitFullscreen() = trackEvent("Player", "exit_fullscreen_button")
    fun trackDoubleTapForward() = trackEvent("Player", "double_tap_to_fast_forward")
    fun trackPause() = trackEvent("Player", "pause_button")
    fun trackPictureInPicture() = trackEvent("Player", "picture_in_picture_button")
    fun trackPlay() = trackEvent("Player", "play_button")
    fun trackNextEpisodePlay() = trackEvent("Player", "next_episode_play_button")
    fun trackQualityPicker() = trackEvent("Player", "quality_picker")
    /**
     * The chosen quality goes in a quality extra, not in the label.
     */
    fun trackQualitySelected(quality: String) = trackEvent("Player", "quality_selected",
            extras = listOf("quality".createExtra(quality))
        )

    fun trackDoubleTapRewind() = trackEvent("Player", "double_tap_to_rewind")
}
