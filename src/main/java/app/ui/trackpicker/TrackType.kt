/*
 * Ties each track kind to three fixed values, so that one enum entry is enough to build its tab:
 * the view to show, a lowercase tag string and a title string resource.
 */
package app.ui.trackpicker

import app.res.values.StringResourceIds
import app.resources2.ViewIds

/**
 * The tabs of the track picker: each with its content view in the dialog's tab host, its tab tag
 * and its title.
 */
enum class TrackType(val contentId: Int, val tag: String, val titleRes: Int) {
    SUBTITLE(ViewIds.trackPickerTabSubtitle, "subtitle", StringResourceIds.track_subtitles_header),
    AUDIO(ViewIds.trackPickerTabAudio, "audio", StringResourceIds.track_audio_header),
    QUALITY(ViewIds.trackPickerTabQuality, "quality", StringResourceIds.track_video_header)
}
