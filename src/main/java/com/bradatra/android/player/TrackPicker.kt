/*
 * Builds a dialog in code, with one inflated row per track in a vertical list and the playing
 * track checked. Picking a row applies it to the player view, reports it to onTrackPicked and
 * dismisses the dialog. The optional none row is a TrackItem built here, and it maps to a null
 * selection.
 */
package com.bradatra.android.player

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.R
import tracks.TrackItem
import viewbindings.TrackPickerRowBinding

/**
 * Lists the player's tracks of one type (1 audio, 2 video, 3 text), one row each with a check on
 * the track that plays, and plays the track picked.
 */
class TrackPicker(private val context: Context, private val playerView: BradatraPlayerView) {

    /**
     * With withNoneRow the list starts with a row that stands for no track (-1 in both indexes):
     * picking it sends video back to adaptive and turns text off.
     */
    fun show(trackType: Int, onTrackPicked: (TrackItem) -> Unit, withNoneRow: Boolean) {
        // The none row is labelled no subtitles for text tracks and adaptive for every other type.
        val noneTrack = if (withNoneRow) {
            TrackItem(
                trackType, trackGroup = -1, group = -1,
                label = context.getStringByResourceId(
                    if (trackType == 3) StringResourceIds.player_no_subtitles else StringResourceIds.bitrate_adaptive
                )
            )
        } else null
        val available = playerView.getTracks(trackType)
        val tracks = listOfNotNull(noneTrack) + available
        // When the player reports no current selection, the none row is checked; without a none
        // row, no row is checked.
        val selected = playerView.createTrackSelection(trackType, available) ?: noneTrack
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val dialog = AlertDialog.Builder(context).setView(list).create()
        tracks.forEach { track ->
            val row = TrackPickerRowBinding.inflate(LayoutInflater.from(context), list, true)
            row.trackRowLabelTv.text = track.label
            // Resource 0 clears the image, so unselected rows show no check.
            row.trackRowCheckIv.setImageResource(if (track == selected) R.drawable.ic_green_check else 0)
            row.rowContainer.setOnClickListener {
                // The none row is sent as null rather than as its placeholder item.
                playerView.setTrackSelection(trackType, if (track == noneTrack) null else track)
                onTrackPicked(track)
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
