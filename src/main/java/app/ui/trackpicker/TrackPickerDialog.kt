/*
 * Shows a dialog with one tab per requested track type and one radio button per player track, and
 * sends the user's choice back to the player. show() makes the header dismiss the dialog, builds
 * the tabs, fills each type's RadioGroup from PlayerHost.getTracks and createTrackSelection, and
 * only then displays the dialog. Each button's check listener first reports the track to the
 * callback stored by showPicker, then calls setTrackSelection. For the synthetic "no subtitles" or
 * adaptive entry, it passes null. Calling show() directly keeps the empty default callback.
 */
package app.ui.trackpicker

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TabWidget
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.ConfigurationCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.databinding.DataBindingUtil
import app.databinding.TabbedSettingsBinding
import app.font.FontManager
import app.localization.getStringByResourceId
import app.player.PlayerHost
import app.res.values.StringResourceIds
import app.resources2.LayoutIds
import app.text.inflateView
import app.text.setTextBold
import app.text.setVisible
import app.theme.ConfigProvider
import java.util.Locale
import tracks.LanguageCodes
import tracks.TrackItem

/**
 * Allows the user to choose audio, subtitle and quality tracks.
 */
class TrackPickerDialog(
    context: Context,
    private val player: PlayerHost,
    private vararg val tracks: TrackType
) : Dialog(context) {

    /**
     * Stays a no-op until showPicker replaces it, so a direct show() reports no choices.
     */
    private var trackListener: (TrackItem) -> Unit = {}

    /**
     * Assigned once in init; setupTabs and show() read its tab host, header and three radio
     * groups.
     */
    private var binding: TabbedSettingsBinding

    /**
     * Sets the content view.
     */
    init {
        // The feature must be requested before setContentView below, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.dialog_audio_subtitle_track_picker,
            null,
            false
        )


        setContentView(binding.root)
    }

    // Track types: 1 = audio, 2 = video, 3 = text.
    private fun populateTracks(type: Int, group: RadioGroup, filter: TrackItem? = null) {
        // Builds one radio option per track of the given type. For video, only three tracks are
        // offered: with 7 tracks, these are indexes 0, 3 and 6. An empty video list gets no
        // options. The filter entry, when given, goes first.
        group.removeAllViews()
        val unfilteredTracks = player.getTracks(type)
        var tracks = (if (type == 2 && unfilteredTracks.isNotEmpty()) {
            listOf(
                unfilteredTracks.first(),
                unfilteredTracks[unfilteredTracks.size / 2],
                unfilteredTracks.last()
            )
        } else {
            unfilteredTracks
        }).let {
            if (filter != null) listOf(filter) + it else it
        }
        // Asks the player which of the offered entries is current; null means none matched and
        // triggers the fallbacks below.
        var selected = player.createTrackSelection(type, tracks)
        if (type == 1) {
            // look for default language
            if (selected == null) {
                // Uses the device's first configured locale. For example, if the device language
                // is fr, the first track whose normalized code gives fr is picked; otherwise the
                // first track is picked.
                val channelLanguage =
                    ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.language
                for (item in tracks) {
                    if (Locale(LanguageCodes.normalizeLanguageCode(item.language.orEmpty())).language == channelLanguage) {
                        selected = item
                        break
                    }
                }
                if (selected == null) {
                    selected = tracks.firstOrNull()
                }
            }
        } else if (selected == null) {
            selected = tracks.firstOrNull()
        }
        // The video options come from a fresh getTracks call rather than from tracks, so the
        // adaptive entry is added on its own ahead of them. With 5 tracks, low, medium and high
        // map to indexes 0, 2 and 4.
        if (type == 2 && unfilteredTracks.isNotEmpty()) {
            if (filter != null) {
                addTrackOption(filter, filter.label, group, selected, filter)
            }
            val availableTracks = player.getTracks(type)
            val lowBitrate = availableTracks.first()
            addTrackOption(
                lowBitrate,
                context.getStringByResourceId(StringResourceIds.bitrate_low),
                group,
                selected,
                filter
            )

            val mediumBitrate = availableTracks[availableTracks.size / 2]
            addTrackOption(
                mediumBitrate,
                context.getStringByResourceId(StringResourceIds.bitrate_medium),
                group,
                selected,
                filter
            )

            val highBitrate = availableTracks.last()
            addTrackOption(
                highBitrate,
                context.getStringByResourceId(StringResourceIds.bitrate_high),
                group,
                selected,
                filter
            )
        } else {
            tracks.forEach {
                addTrackOption(it, it.label, group, selected, filter)
            }
        }
    }

    private fun addTrackOption(
        track: TrackItem,
        label: String,
        group: RadioGroup,
        selected: TrackItem?,
        noneTrack: TrackItem?
    ) {
        val radioButton = group
            .inflateView(
                LayoutIds.row_audio_subtitle_track_picker
            ) as RadioButton

        radioButton.typeface =
            FontManager.defaultTypeface
        // RadioGroup keeps its buttons mutually exclusive by view id, so each inflated row needs a
        // unique one.
        radioButton.id = View.generateViewId()
        // A non-null channel count marks an audio track, and a blank label on one is replaced by
        // the unknown-language text. Other tracks keep their label unchanged.
        if (track.channelCount != null) {
            // special case for language tracks
            val fixedLabel = if (label.isBlank()) {
                radioButton.context.getStringByResourceId(
                    StringResourceIds.player_unknown_language
                )
            } else label
            radioButton.text = fixedLabel
        } else {
            radioButton.text = label
        }
        // The checked state is set before the listener is attached, so the initial selection
        // neither calls back nor reapplies the selection to the player.
        radioButton.isChecked = track == selected
        radioButton.setTextBold(radioButton.isChecked)
        applyTrackColors(radioButton)
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                trackListener(track)
                // The synthetic entry passed as noneTrack is sent as null, so the player never
                // receives that placeholder item.
                player.setTrackSelection(
                    track.trackType,
                    if (track == noneTrack) null else track
                )
            }
            radioButton.setTextBold(isChecked)
        }
        group.addView(radioButton)
    }

    private fun applyTrackColors(radioButton: RadioButton) {
        radioButton.setTextColor(ConfigProvider.getColorScheme(radioButton.context).primaryTint0ThemeColor())
        // ColorStateList uses the first state set that matches, so unchecked buttons get tint2 and
        // checked ones get the accent color.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            ConfigProvider.getColorScheme(radioButton.context).primaryTint2ThemeColor(),
            ConfigProvider.getColorScheme(radioButton.context).accentThemeColor()
        )
        CompoundButtonCompat.setButtonTintList(radioButton, ColorStateList(states, colors))
    }

    private fun setupTabs() {
        val tabs = binding.tabHost
        // A TabHost that is not hosted by a TabActivity must be set up before tabs can be added.
        tabs.setup()
        // All three content views start hidden, so types not passed to the constructor never
        // appear. Tabs are then added in constructor order.
        listOf(TrackType.SUBTITLE, TrackType.AUDIO, TrackType.QUALITY)
            .forEach {
                val content = tabs.findViewById<View>(it.contentId)
                content.setVisible(false)
            }
        tracks.forEach {
            val spec = tabs.newTabSpec(it.tag)
            spec.setContent(it.contentId)
            spec.setIndicator(
                tabs.context.getStringByResourceId(
                    it.titleRes
                )
            )
            tabs.addTab(spec)
        }
        tabs.setOnTabChangedListener {
            updateTabColors(tabs.tabWidget)
        }
        // The change listener fires only on later switches, so the initial tab is colored here.
        updateTabColors(tabs.tabWidget)
    }

    /**
     * Show a picker with audio and subtitle tracks.
     */
    fun showPicker(onTrackChanged: (TrackItem) -> Unit) {
        trackListener = onTrackChanged
        show()
    }

    private fun updateTabColors(tabWidget: TabWidget) {
        for (idx in 0 until tabWidget.tabCount) {
            // Assumes every tab indicator contains a title view; the !! throws otherwise. The
            // selected tab gets the accent color and bold text.
            val label = tabWidget.getChildTabViewAt(idx).findViewById<AppCompatTextView>(android.R.id.title)!!
            val color = if (label.isSelected) {
                ConfigProvider.getColorScheme(label.context).accentThemeColor()
            } else {
                ConfigProvider.getColorScheme(label.context).primaryTint0ThemeColor()
            }
            label.setTextColor(color)
            label.setTextBold(label.isSelected)
        }
    }

    override fun show() {
        binding.headerText.setOnClickListener { this.dismiss() }
        setupTabs()
        for (trackType in tracks) {
            when (trackType) {
                TrackType.AUDIO -> populateTracks(1, binding.radioGroup1)
                TrackType.QUALITY -> {
                    val availableTracks = player.getTracks(2)
                    // The adaptive entry is offered only when there are at least two video tracks.
                    // Because it is passed as the filter, it appears first, and selecting it sends
                    // null to the player.
                    val adaptiveTrack = if (availableTracks.size > 1) {
                        TrackItem(
                            2,
                            trackGroup = -1,
                            group = -1,
                            context.getStringByResourceId(
                                StringResourceIds.bitrate_adaptive
                            )
                        )
                    } else {
                        null
                    }
                    populateTracks(2, binding.radioGroup2, filter = adaptiveTrack)
                }

                // Subtitles always get a "no subtitles" entry first, which likewise maps to a null
                // selection.
                TrackType.SUBTITLE -> populateTracks(
                    3,
                    binding.radioGroup3,
                    filter = TrackItem(
                        3,
                        trackGroup = -1,
                        group = -1,
                        label = context.getStringByResourceId(
                            StringResourceIds.player_no_subtitles
                        )
                    )
                )
            }
        }
        // The dialog is displayed only after every group is filled, so it opens with its options
        // already in place.
        super.show()
    }
}
