/*
 * A control strip with a quality button and a subtitle/audio button, whose enabled state and icon
 * follow the tracks of a bound PlayerHost. bindPlayer must receive a prepared player before
 * anything else works: it stores the player and registers a playback-state listener that drives
 * the icons. A click logs picker events through PlayerTracker and then opens a TrackPickerDialog
 * on the stored player. Choosing a track in the dialog logs the choice.
 */
package com.bradatra.android.mamo.ui.views.player

import app.analytics2.PlayerTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.databinding.PlayerOptionsBinding2
import app.nielsen.NielsenSdkManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.player.PlayerHost
import com.bradatra.android.mamo.R
import app.resources2.LayoutIds
import app.ui.trackpicker.TrackPickerDialog
import app.ui.trackpicker.TrackType
import tracks.TrackItem

@StabilityInferred(parameters = 0)
class PlayerMediaSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Assigned once in init and never replaced, so both buttons keep the click listeners set
     * there.
     */
    private var binding: PlayerOptionsBinding2

    private val nielsenSdkManager: NielsenSdkManager by inject()

    /**
     * Stays null until bindPlayer accepts a player; while null, the picker and icon-update methods
     * return null and do nothing.
     */
    private var selectedPlayer: PlayerHost? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_player_media_selection,
            this,
            true
        )
        binding.subtitleButton.setOnClickListener { onSubtitleButtonClick() }
        binding.qualityButton.setOnClickListener { onQualityButtonClick() }
    }

    fun disableIcons() = binding.run {
        qualityButton.run {
            isEnabled = false
            setImageResource(R.drawable.ic_player_quality_disabled)
        }
        subtitleButton.run {
            isEnabled = false
            setImageResource(R.drawable.ic_player_subtitles_disabled)
        }
    }

    fun bindPlayer(player: PlayerHost) {
        // An unprepared player is ignored rather than queued, so the caller must bind again once
        // it is prepared; passing the already bound player adds no second listener.
        if (selectedPlayer != player && player.isPrepared) {
            selectedPlayer = player
            // States other than the three handled leave the icons as they are.
            player.addListener { playbackState ->
                // Playback states: 2 buffering, 3 ready, 4 ended
                when (playbackState) {
                    3 -> updateIconStates()
                    4 -> resetPlayerIcons()
                    2 -> disableIcons()
                }
            }
        }
    }

    private fun showQualitySelection() = selectedPlayer?.let {
        TrackPickerDialog(
            context,
            it,
            TrackType.QUALITY
        ).showPicker { trackItem ->
            val playableTitle = trackItem.language ?: trackItem.label
            PlayerTracker.trackQualitySelected(playableTitle)
            nielsenSdkManager.stopAdTracking("choose quality")
        }
    }

    private fun onQualityButtonClick() {
        PlayerTracker.trackQualityPicker()
        showQualitySelection()
    }

    private fun onSubtitleButtonClick() {
        PlayerTracker.trackSubtitlesPicker()
        // One click logs both picker events because the dialog it opens lists subtitle and audio
        // tracks together.
        PlayerTracker.trackAudioPicker()
        showSubtitleAndAudioSelection()
    }

    fun showSubtitleAndAudioSelection() = selectedPlayer?.let {
        TrackPickerDialog(
            context,
            it,
            TrackType.SUBTITLE, TrackType.AUDIO
        ).showPicker(TrackSelectionCallback)
    }

    /**
     * A stateless singleton, so every dialog opened by showSubtitleAndAudioSelection shares one
     * callback instance.
     */
    private object TrackSelectionCallback : Function1<TrackItem, Unit> {

        override fun invoke(trackItem: TrackItem) {
            val playableTitle = trackItem.language ?: trackItem.label
            // Track types: 1 audio, 3 text
            when (trackItem.trackType) {
                1 -> PlayerTracker.trackAudioSelected(playableTitle)
                3 -> PlayerTracker.trackSubtitleSelected(playableTitle)
            }
        }
    }

    private fun resetPlayerIcons() = disableIcons()

    /**
     * The prepared check is repeated because a player that was prepared when bound may not be
     * prepared later.
     */
    fun updateIconStates() = selectedPlayer?.let { player ->
        if (player.isPrepared) {
            updateQualityButton(player)
            updateSubtitleButton(player)
        }
    }

    private fun updateQualityButton(player: PlayerHost) = binding.qualityButton.run {
        // Track type 2: video
        val tracks = player.getTracks(2)
        // A single video track leaves nothing to choose, so at least two are needed, e.g. 1 track
        // disables the button and 3 enable it.
        val hasTracks = tracks.count() > 1
        setImageResource(
            if (hasTracks) R.drawable.ic_player_quality
            else R.drawable.ic_player_quality_disabled
        )
        isEnabled = hasTracks
    }

    private fun updateSubtitleButton(player: PlayerHost) = binding.subtitleButton.run {
        // Track type 1: audio
        val availableAudioTracks = player.player
            .currentTracks
            .groups
            .filter { it.type == 1 }
        val hasAudioTracks = availableAudioTracks.size > 1

        // Track type 3: text
        val hasSubtitles = player.getTracks(3).isNotEmpty()

        // Audio needs at least two groups but one subtitle track suffices: 1 audio group and 0
        // subtitles disables the button, and 1 audio group and 1 subtitle enables it. This local
        // shadows the View property, hence the explicit setEnabled call.
        val isEnabled = hasSubtitles || hasAudioTracks
        setImageResource(
            if (isEnabled) R.drawable.ic_player_subtitles
            else R.drawable.ic_player_subtitles_disabled
        )
        setEnabled(isEnabled)
    }
}
