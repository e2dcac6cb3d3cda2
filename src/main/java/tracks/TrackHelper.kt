/*
 * Reads the player's current tracks to build picker entries, and writes a pick back as an override
 * in the player's TrackSelectionParameters; findActiveTrack reads those overrides to tell which
 * entry is picked. A TrackItem holds an index into currentTracks.groups plus the track's index
 * within that group. selectTrack and findActiveTrack look the group up again by that index and
 * match it on mediaTrackGroup, so both rely on the same currentTracks that buildTrackItems read.
 */
package tracks

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import java.util.Locale

/**
 * Lists the tracks of one type (1 audio, 2 video, 3 text) that the player's current media offers,
 * and picks among them through the player's track selection parameters.
 */
class TrackHelper(private val player: ExoPlayer) {

    /**
     * The playable tracks of the type; video ordered by bitrate, lowest first.
     */
    fun buildTrackItems(trackType: Int, context: Context): List<TrackItem> {
        // Each item is paired with its Format so video can be sorted by bitrate after the loop;
        // the formats are then dropped.
        val tracks = ArrayList<Pair<TrackItem, Format>>()
        player.currentTracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type == trackType) {
                for (index in 0 until group.length) {
                    // Unsupported tracks are skipped, so the result is empty when the media has no
                    // supported track of the type.
                    if (group.isTrackSupported(index)) {
                        val format = group.getTrackFormat(index)
                        tracks += TrackItem(
                            trackType,
                            groupIndex,
                            index,
                            label(format, trackType, context),
                            format.language,
                            if (trackType == C.TRACK_TYPE_AUDIO) format.channelCount else null
                        ) to format
                    }
                }
            }
        }
        // Audio and text keep group order, then track order. sortBy is stable, and a video with
        // unknown bitrate (Format.NO_VALUE, -1) sorts first.
        if (trackType == C.TRACK_TYPE_VIDEO) {
            tracks.sortBy { it.second.bitrate }
        }
        return tracks.map { it.first }
    }

    /**
     * Plays the given track. Without a track, video goes back to adaptive selection and text is
     * turned off.
     */
    fun selectTrack(context: Context, trackType: Int, trackItem: TrackItem?) {
        // Clearing first leaves at most this call's override for the type; without it, an earlier
        // pick in another group would stay alongside the new one.
        val parameters = player.trackSelectionParameters.buildUpon().clearOverridesOfType(trackType)
        // For audio and video a null item only clears the overrides, handing the choice back to
        // the player's default selection.
        if (trackItem == null) {
            if (trackType == C.TRACK_TYPE_TEXT) {
                parameters.setTrackTypeDisabled(trackType, true)
            }
        } else {
            val group = player.currentTracks.groups[trackItem.trackGroup]
            // Re-enables the type in case an earlier null turned text off; the override selects
            // exactly the one track at index group.
            parameters.setTrackTypeDisabled(trackType, false)
                .addOverride(TrackSelectionOverride(group.mediaTrackGroup, trackItem.group))
        }
        // The builder changes nothing until the built parameters are assigned back to the player.
        player.trackSelectionParameters = parameters.build()
    }

    /**
     * The track of availableTracks that was picked for the type, or null while none was.
     */
    fun findActiveTrack(context: Context, trackType: Int, availableTracks: List<*>): TrackItem? {
        // Only the first override of the type counts. With none, the result is null even though
        // the player is playing some track.
        val override = player.trackSelectionParameters.overrides.values
            .firstOrNull { it.type == trackType } ?: return null
        val groups = player.currentTracks.groups
        // getOrNull makes entries with -1 indexes, or indexes past the current groups, match
        // nothing instead of throwing.
        return availableTracks.filterIsInstance<TrackItem>().firstOrNull { item ->
            groups.getOrNull(item.trackGroup)?.mediaTrackGroup == override.mediaTrackGroup &&
                item.group in override.trackIndices
        }
    }

    /**
     * Video is labelled by height, e.g. 720 gives "720p", or by the format label when the height
     * is unknown. Other types use the label, else the language name in the device's first locale:
     * "ger" becomes "de", then "German" or "Deutsch". Otherwise the label is "".
     */
    private fun label(format: Format, trackType: Int, context: Context): String = when {
        trackType == C.TRACK_TYPE_VIDEO -> if (format.height > 0) "${format.height}p" else format.label.orEmpty()
        format.label != null -> format.label!!
        format.language != null -> Locale(LanguageCodes.normalizeLanguageCode(format.language!!))
            .getDisplayLanguage(context.resources.configuration.locales[0])
        else -> ""
    }
}
