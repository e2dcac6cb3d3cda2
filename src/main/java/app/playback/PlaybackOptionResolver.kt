/*
 * Turns an API content item into the PlayerMetadata value the player uses. createDetails looks at
 * the item's type and hands it to one builder: channels, shows, or video items whose playable kind
 * is broadcast, live event or VOD. Each builder gathers labels, header data, seek, pause and ad
 * permissions from Rights, and the playable id, then passes them by position to PlayerMetadata.
 * The video, VOD and show builders return null when no playable id is found, while the channel and
 * fallback builders force the id with !!. The object keeps no state and formats times with
 * TimeFormatter and text with the Context's localized strings.
 */
package app.playback

import android.content.Context
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.Rights
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.extensions.getDuration
import com.bradatra.android.mamo.common.extensions.getEpisodeLabel
import com.bradatra.android.mamo.common.extensions.getWatchOffset
import com.bradatra.android.mamo.common.extensions.getWatchProgressPercent
import com.bradatra.android.mamo.common.extensions.hasNoCurrentBroadcast
import app.launcher.getPlayableKind
import app.launcher.getShowSubtitle
import app.launcher.joinWithComma
import app.localization.getStringByResourceId
import playback.BroadcastSelector
import playback.PlayableType
import app.res.values.StringResourceIds
import app.theme.ConfigProvider
import app.theme.ThemeMode
import app.theme.TimeFormatter

object PlaybackOptionResolver {
    /**
     * Builds metadata for broadcast and live-event video items. The details label starts as the
     * duration between the default playable's start and stop times, for example 3600 to 7200 gives
     * a difference of 3600. The Movie and Episode branches replace it with the joined genres. It
     * stays null when either time is missing.
     */
    private fun createVideoDetails(context: Context, viewable: ViewableInterface.VideoViewable): PlayerMetadata? {
        var detailsLabel: String? = null
        val playable = viewable.defaultPlayable
        if (playable != null) {
            val startTimeUtc = playable.startTimeUtc
            if (startTimeUtc != null) {
                // toInt() narrows the timestamps to Int, the type the label helpers take.
                val from = startTimeUtc.toInt()
                val stopTimeUtc = playable.stopTimeUtc
                if (stopTimeUtc != null) {
                    val to = stopTimeUtc.toInt()
                    // The day label is built but not used; only the duration label is kept.
                    getDayTimeRangeLabel(context, from, to)
                    detailsLabel = getDurationLabel(context, from, to)
                }
            }
        }
        val isBroadcast = viewable is Broadcast
        // Only a Broadcast carries Rights. It gets ENABLED or NO_SCRUBBER from them, and every
        // other video item can always seek.
        val seekAvailability: SeekAvailability = if (isBroadcast) {
            val rights = (viewable as Broadcast).rights
            getSeekAvailability(rights)
        } else {
            SeekAvailability.ENABLED
        }
        // The Elvis default covers both a missing rights object and a missing flag, so ads may be
        // skipped, paused or rewound unless a flag is explicitly false.
        val adsFastForward = if (isBroadcast) (viewable as Broadcast).rights?.adsFastForward ?: true else true
        val adsPause = if (isBroadcast) (viewable as Broadcast).rights?.adsPause ?: true else true
        val adsRewind = if (isBroadcast) (viewable as Broadcast).rights?.adsRewind ?: true else true
        val defaultPlayable = viewable.defaultPlayable
        val id = if (defaultPlayable != null) defaultPlayable.id else null
        val infoLabel: String?
        val episodeLabel: String?
        val watchProgressPercent: Int?
        val headerMetadata: VodMetadata?
        if (viewable is ViewableInterface.VideoViewable.Movie) {
            // Joins only the non-null values: two values A and B give "A | B", one gives just that
            // value, and none gives an empty string, not null.
            infoLabel = listOfNotNull(viewable.durationHuman, viewable.productionYear).joinToString(" | ")
            val genres = viewable.genres
            detailsLabel = if (genres != null) genres.joinWithComma() else null
            val offers = viewable.offers
            // Here the VOD header exists only when offers are present. createVodDetails builds it
            // for movies either way.
            headerMetadata = if (offers != null) {
                VodMetadata(
                    viewable.productionYear,
                    viewable.inMyList ?: false,
                    viewable.getDuration(),
                    viewable.getWatchOffset(),
                    offers,
                    viewable.defaultPlayable?.offlineAvailable ?: false
                )
            } else {
                null
            }
            watchProgressPercent = viewable.getWatchProgressPercent()
            episodeLabel = null
        } else if (viewable is ViewableInterface.VideoViewable.Episode) {
            // Episodes carry no production year and read the duration property directly, not
            // getDuration().
            infoLabel = viewable.durationHuman
            val genres2 = viewable.genres
            detailsLabel = if (genres2 != null) genres2.joinWithComma() else null
            headerMetadata = VodMetadata(
                null,
                viewable.inMyList ?: false,
                viewable.duration,
                viewable.getWatchOffset(),
                null,
                viewable.defaultPlayable?.offlineAvailable ?: false
            )
            watchProgressPercent = viewable.getWatchProgressPercent()
            episodeLabel = viewable.getEpisodeLabel(context)
        } else {
            // Other video kinds put their genres in the info label and keep the duration-based
            // details label computed above.
            val genres3 = viewable.genres
            infoLabel = if (genres3 != null) genres3.joinWithComma() else null
            episodeLabel = null
            watchProgressPercent = null
            headerMetadata = null
        }
        // The header image falls back to the plain image when the header image is null or empty.
        val headerMeta = HeaderMetadata(getHeaderImageOrImage(viewable), viewable.title, episodeLabel, watchProgressPercent)
        // The header and labels are already built, but without a playable id there is nothing to
        // play, so the caller gets null.
        if (id == null) {
            return null
        }
        val bradatraId = viewable.bradatraId
        val title3 = viewable.title
        val description = viewable.description
        val image = viewable.image
        // Broadcasts and live events are both typed BROADCAST. Their BroadcastMetadata has pause
        // off and no start or stop times, and only seek and ad flags are filled in.
        return PlayerMetadata(
            PlayableType.BROADCAST, bradatraId, title3, infoLabel, detailsLabel, id, description, image, null,
            headerMeta, LiveMetadata(),
            BroadcastMetadata(
                seekAvailability,
                false, null, null, null,
                null, adsFastForward, adsPause, adsRewind
            ),
            headerMetadata, null, null, false, null
        )
    }

    /**
     * Channels with no current broadcast are LIVE_CHANNEL, and their programme is newLiveBroadcast
     * or else the schedule entry at the current time. Other channels are BROADCAST and use
     * channel.broadcastById. When no live entry is found, the minimal fallback metadata is
     * returned instead.
     */
    fun createChannelDetails(
        context: Context,
        channel: ViewableInterface.Channel,
        newLiveBroadcast: Broadcast? = null
    ): PlayerMetadata {
        val type = if (channel.hasNoCurrentBroadcast()) PlayableType.LIVE_CHANNEL else PlayableType.BROADCAST
        val broadcastById: Broadcast?
        if (type == PlayableType.BROADCAST) {
            broadcastById = channel.broadcastById
        } else if (newLiveBroadcast == null) {
            // Milliseconds become whole epoch seconds by integer division, for example 1234567 ms
            // gives 1234 s, the unit passed to BroadcastSelector.
            val nowUtc = System.currentTimeMillis() / 1000
            broadcastById = BroadcastSelector.getBroadcastAt(nowUtc, channel.broadcasts?.toList())
            if (broadcastById == null) {
                return createFallbackDetails(type, channel)
            }
        } else {
            broadcastById = newLiveBroadcast
        }
        // In the BROADCAST branch channel.broadcastById must be non-null, or !! throws here. The
        // live branches have already excluded null.
        val from = broadcastById!!.start
        val to = broadcastById.stop
        val formatTime3 = TimeFormatter.formatTime(from.toLong())
        val formatTime4 = TimeFormatter.formatTime(to.toLong())
        // getBroadcastTimeLabel only builds text for LIVE_CHANNEL, so BROADCAST channels get an
        // empty label here.
        val broadcastTimeLabel = getBroadcastTimeLabel(context, from, to, type)
        val durationLabel = getDurationLabel(context, from, to)
        val seekAvailability: SeekAvailability
        val pause: Boolean
        // With no current broadcast, the channel playable's rights decide seek (ENABLED or
        // DISABLED) and pause (only when granted). Otherwise the broadcast's rights decide seek
        // (ENABLED or NO_SCRUBBER), and pause is always allowed.
        if (channel.hasNoCurrentBroadcast()) {
            val rights = channel.playable.rights
            seekAvailability = if (rights != null && rights.hasSeekRights()) SeekAvailability.ENABLED else SeekAvailability.DISABLED
            val rights2 = channel.playable.rights
            pause = rights2 != null && rights2.pause
        } else {
            val rights3 = broadcastById.rights
            seekAvailability = getSeekAvailability(rights3)
            pause = true
        }
        // Live channels play the channel's own playable and scheduled broadcasts play the
        // broadcast. The id must be non-null, because it is forced with !! when PlayerMetadata is
        // built.
        val id = if (type == PlayableType.LIVE_CHANNEL) channel.playable.id else broadcastById.id
        val headerMetadata = HeaderMetadata(
            broadcastById.image, broadcastById.title, broadcastTimeLabel, null
        )
        val bradatraId = channel.bradatraId
        val title = broadcastById.title
        val description = broadcastById.description
        // Despite its name, this holds the logo that matches the current theme: the light logo in
        // light mode and the dark logo otherwise. It falls back to logoDefault when that logo is
        // null or blank.
        val logoLight: String?
        if (ConfigProvider.getColorScheme(context).themeMode == ThemeMode.LIGHT) {
            val logoLight2 = channel.logoLight
            logoLight = if (logoLight2 == null || logoLight2.isBlank()) channel.logoDefault else channel.logoLight
        } else {
            val logoDark = channel.logoDark
            logoLight = if (logoDark == null || logoDark.isBlank()) channel.logoDefault else channel.logoDark
        }
        // Holds the logo for the opposite theme, with the same fallback to logoDefault. Together
        // with the value above it fills the two logo slots of PlayerMetadata.
        val logoDark2: String?
        if (ConfigProvider.getColorScheme(context).themeMode == ThemeMode.LIGHT) {
            val logoDark3 = channel.logoDark
            logoDark2 = if (logoDark3 == null || logoDark3.isBlank()) channel.logoDefault else channel.logoDark
        } else {
            val logoLight3 = channel.logoLight
            logoDark2 = if (logoLight3 == null || logoLight3.isBlank()) channel.logoDefault else channel.logoLight
        }
        // As in createVideoDetails, ad actions are allowed when the broadcast has no rights, but
        // here a present rights object is read without a further default.
        val rights4 = broadcastById.rights
        val adsFastForward = if (rights4 != null) rights4.adsFastForward else true
        val rights5 = broadcastById.rights
        val adsPause = if (rights5 != null) rights5.adsPause else true
        val rights6 = broadcastById.rights
        val adsRewind = if (rights6 != null) rights6.adsRewind else true
        val broadcastMetadata = BroadcastMetadata(
            seekAvailability, pause, from, to, formatTime3, formatTime4, adsFastForward, adsPause, adsRewind
        )
        // The live flag comes from the chosen broadcast, not from the channel.
        val channelMetadata = LiveMetadata(broadcastById.liveAvailable, channel)
        // A missing mms flag counts as false.
        val mms = channel.playable.mms ?: false
        return PlayerMetadata(
            type, bradatraId, title, broadcastTimeLabel, durationLabel, id!!, description, logoLight, logoDark2,
            headerMetadata, channelMetadata, broadcastMetadata, null, null, null, mms, channel.playable.mmsOrigCode
        )
    }

    /**
     * Returns null when no episode can be picked or the picked episode has no default playable. If
     * no episode is passed and none is selected, seasons must be non-null, or !! throws.
     */
    fun createShowDetails(
        context: Context,
        show: ViewableInterface.Show,
        newEpisode: ViewableInterface.VideoViewable.Episode?
    ): PlayerMetadata? {
        // Without an explicit episode, fall back to the selected one, then to the first episode of the first season.
        val selectedEpisode = newEpisode
            ?: show.selectedEpisode
            ?: show.seasons!!.firstOrNull()?.episodes?.firstOrNull()
        val infoLabel = getShowSubtitle(show, context)
        val genres2 = show.genres
        val genres = if (genres2 != null) genres2.joinWithComma() else null
        // The resume offset comes only from an explicitly requested episode, not from the fallback
        // choice.
        val watchOffset = if (newEpisode != null) newEpisode.getWatchOffset() else null
        val headerMetadata = VodMetadata(show.productionYear, show.inMyList ?: false, null, watchOffset, null, false)
        val toolbar = ShowMetadata(show, selectedEpisode)
        if (selectedEpisode != null) {
            val headerImage = selectedEpisode.headerImage
            // A show title of the form "<show> | <episode>" is split into header title and episode title.
            val title =
                if (show.title?.contains("|") == true) show.title?.split('|')?.get(0) else show.title
            val episodeLabel = selectedEpisode.getEpisodeLabel(context)
            // With an episode label, the subtitle is "<label> | <episode title>", and the episode
            // title is the second part of a split show title. For example, label "S1 E2" with show
            // title "Show|Pilot" gives "S1 E2 | Pilot". Without a label it is just the episode's
            // own title.
            val title2 = episodeLabel?.let {
                val episodeTitle =
                    if (show.title?.contains("|") == true) show.title?.split('|')?.get(1) else selectedEpisode.title
                "$it | $episodeTitle"
            } ?: selectedEpisode.title
            val headerMetadata2 = HeaderMetadata(headerImage, title, title2, null)
            val defaultPlayable = selectedEpisode.defaultPlayable
            if (defaultPlayable != null) {
                val bradatraId = show.bradatraId
                // The chosen episode's default playable must have an id, or !! throws.
                val id = defaultPlayable.id!!
                val title3 = show.title
                val description = show.description
                val image = show.image
                // The player title is the full show title, unsplit. The show's VodMetadata and the
                // ShowMetadata toolbar travel alongside the episode header.
                return PlayerMetadata(
                    PlayableType.SHOW, bradatraId, title3, infoLabel, genres, id, description,
                    image, null, headerMetadata2, LiveMetadata(), BroadcastMetadata(), headerMetadata, toolbar, null, false, null
                )
            }
        }
        return null
    }

    /**
     * Plays the first trailer and hands every trailer's id on through createVodDetails' list
     * argument. An empty list gives null.
     */
    fun createTrailerDetails(
        context: Context,
        trailers: List<ViewableInterface.VideoViewable>
    ): PlayerMetadata? {
        if (trailers.isEmpty()) {
            return null
        }
        return createVodDetails(context, trailers.first(), trailers)
    }

    /**
     * Builds VOD metadata. The ids of channelsInfo are mapped into PlayerMetadata, and the list is
     * empty unless a caller such as createTrailerDetails supplies one. The result is null without
     * a playable id.
     */
    private fun createVodDetails(
        context: Context,
        viewable: ViewableInterface.VideoViewable,
        channelsInfo: List<ViewableInterface.VideoViewable> = emptyList()
    ): PlayerMetadata? {
        val defaultPlayable = viewable.defaultPlayable
        val id = if (defaultPlayable != null) defaultPlayable.id else null
        val complete: String?
        val durationLabel: String?
        val episodeLabel: String?
        val watchProgressPercent: Int?
        val headerMetadata: VodMetadata?
        if (viewable is ViewableInterface.VideoViewable.Movie) {
            // Same joining as in createVideoDetails: non-null duration text and year separated by
            // " | ", or an empty string when both are null.
            complete = listOfNotNull(viewable.durationHuman, viewable.productionYear).joinToString(" | ")
            val genres = viewable.genres
            durationLabel = if (genres != null) genres.joinWithComma() else null
            headerMetadata = VodMetadata(
                viewable.productionYear,
                viewable.inMyList ?: false,
                viewable.getDuration(),
                viewable.getWatchOffset(),
                viewable.offers,
                viewable.defaultPlayable?.offlineAvailable ?: false
            )
            watchProgressPercent = viewable.getWatchProgressPercent()
            episodeLabel = null
        } else if (viewable is ViewableInterface.VideoViewable.Episode) {
            complete = viewable.durationHuman
            val genres = viewable.genres
            durationLabel = if (genres != null) genres.joinWithComma() else null
            headerMetadata = VodMetadata(
                null,
                viewable.inMyList ?: false,
                viewable.duration,
                viewable.getWatchOffset(),
                null,
                viewable.defaultPlayable?.offlineAvailable ?: false
            )
            watchProgressPercent = viewable.getWatchProgressPercent()
            episodeLabel = viewable.getEpisodeLabel(context)
        } else if (viewable is ViewableInterface.VideoViewable.Program) {
            val genres = viewable.genres
            complete = if (genres != null) genres.joinWithComma() else null
            headerMetadata = VodMetadata(
                null,
                viewable.inMyList ?: false,
                viewable.getDuration(),
                viewable.getWatchOffset(),
                viewable.offers,
                viewable.defaultPlayable?.offlineAvailable ?: false
            )
            watchProgressPercent = viewable.getWatchProgressPercent()
            episodeLabel = null
            durationLabel = null
        } else {
            // Any other video kind has only its genres as a label and no VOD header or progress.
            val genres = viewable.genres
            complete = if (genres != null) genres.joinWithComma() else null
            episodeLabel = null
            watchProgressPercent = null
            durationLabel = null
            headerMetadata = null
        }
        val headerMeta = HeaderMetadata(getHeaderImageOrImage(viewable), viewable.title, episodeLabel, watchProgressPercent)
        if (id != null) {
            return PlayerMetadata(
                PlayableType.VOD, viewable.bradatraId, viewable.title, complete, durationLabel, id,
                viewable.description, viewable.image, null, headerMeta,
                LiveMetadata(),
                BroadcastMetadata(), headerMetadata, null,
                channelsInfo.map { it.bradatraId }, false, null
            )
        }
        return null
    }

    /**
     * Entry point, chosen by runtime type. newPlayableId matters only for shows, where it selects
     * the episode to play. If that lookup yields null, createShowDetails falls back to the
     * selected or first episode.
     */
    fun createDetails(
        context: Context,
        viewable: ViewableInterface,
        newPlayableId: String? = null
    ): PlayerMetadata? {
        val playerMetadata: PlayerMetadata?
        when (viewable) {
            is ViewableInterface.Channel -> {
                playerMetadata = createChannelDetails(context, viewable)
            }

            is ViewableInterface.Show -> {
                val episode =
                    if (newPlayableId != null) viewable.findEpisodeByPlayableId(newPlayableId) else null
                playerMetadata = createShowDetails(context, viewable, episode)
            }

            is ViewableInterface.VideoViewable -> {
                // Video items whose playable kind is neither broadcast, live event nor VOD produce
                // no metadata.
                val playableKind = getPlayableKind(viewable)
                playerMetadata = when (playableKind) {
                    PlayableKind.BROADCAST, PlayableKind.LIVE_EVENT -> {
                        createVideoDetails(context, viewable)
                    }

                    PlayableKind.VOD -> {
                        createVodDetails(context, viewable)
                    }

                    else -> null
                }
            }

            else -> {
                // Any other viewable type produces no metadata.
                playerMetadata = null
            }
        }

        return playerMetadata
    }

    /**
     * Minimal channel metadata used when no programme is on at the current time. It has no titles
     * or labels, seeking is enabled, the channel is marked live-available, and the dark logo is
     * used unless it is null or blank. The channel playable id must be non-null for !!.
     */
    fun createFallbackDetails(contentType: PlayableType, channel: ViewableInterface.Channel): PlayerMetadata {
        val bradatraId = channel.bradatraId
        val id = channel.playable.id
        val logoDark = channel.logoDark
        val logo = if (logoDark != null && !logoDark.isBlank()) channel.logoDark else channel.logoDefault
        val broadcastMetadata = BroadcastMetadata(SeekAvailability.ENABLED)
        val channelMetadata = LiveMetadata(true, channel)
        val mms = channel.playable.mms ?: false
        val mmsOrigCode = channel.playable.mmsOrigCode
        return PlayerMetadata(
            contentType, bradatraId, null, null, null, id!!, null, logo, null, null, channelMetadata,
            broadcastMetadata, null, null, null, mms, mmsOrigCode
        )
    }

    /**
     * The duration is the plain difference stop − start, for example 5400 − 1800 = 3600. It goes
     * to TimeFormatter with three localized patterns for hours and minutes, hours only, and
     * minutes only. A stop before start gives a negative difference.
     */
    fun getDurationLabel(context: Context, start: Int, stop: Int): String? {
        val duration = stop - start
        return TimeFormatter.formatDuration(
            duration,
            context.getStringByResourceId(StringResourceIds.details_page_duration_h_min),
            context.getStringByResourceId(StringResourceIds.details_page_duration_h),
            context.getStringByResourceId(StringResourceIds.details_page_duration_min)
        )
    }

    /**
     * Only LIVE_CHANNEL gets text. With both times null it is empty, with only a start it is that
     * time, with only a stop it is "Ending at" plus the stop time, and with both it is the
     * localized from-to range. Every other type gets an empty string.
     */
    private fun getBroadcastTimeLabel(
        context: Context,
        start: Int?,
        stop: Int?,
        type: PlayableType
    ): String {
        when (type) {
            PlayableType.LIVE_CHANNEL -> return if (start == null && stop == null) {
                ""
            } else if (start != null && stop == null) {
                formatTime(start)
            } else if (start == null && stop != null) {
                "Ending at " + formatTime(stop)
            } else {
                // Both values are non-null in this branch, so the zero defaults are never used.
                val from = start ?: 0
                val to = stop ?: 0
                getFromToTimeLabel(context, from, to)
            }

            else -> {}
        }
        return ""
    }

    /**
     * Seeking needs explicit seek rights. Null rights or missing rights hide the scrubber rather
     * than disabling seek.
     */
    private fun getSeekAvailability(rights: Rights?): SeekAvailability {
        return if (rights?.hasSeekRights() == true) SeekAvailability.ENABLED else SeekAvailability.NO_SCRUBBER
    }

    /**
     * Fills the localized from-to pattern with the two formatted clock times, start first.
     */
    fun getFromToTimeLabel(context: Context, start: Int, stop: Int): String {
        return String.format(
            context.getStringByResourceId(StringResourceIds.details_page_from_to_time),
            TimeFormatter.formatTime(start.toLong()),
            TimeFormatter.formatTime(stop.toLong())
        )
    }

    /**
     * The day word (yesterday or today) is chosen by TimeFormatter from the start time. It is then
     * formatted with the start and stop times into the localized day-range pattern.
     */
    private fun getDayTimeRangeLabel(context: Context, start: Int, stop: Int): String {
        val dayLabel = TimeFormatter.getDayLabel(
            start,
            context.getStringByResourceId(StringResourceIds.yesterday),
            context.getStringByResourceId(StringResourceIds.today)
        )
        return String.format(
            context.getStringByResourceId(StringResourceIds.details_page_day_from_to_time),
            dayLabel, TimeFormatter.formatTime(start.toLong()), TimeFormatter.formatTime(stop.toLong())
        )
    }

    private fun formatTime(time: Int): String {
        return String.format("", TimeFormatter.formatTime(time.toLong()))
    }

    /**
     * Only a null or empty header image falls back to the plain image. A header image of spaces is
     * still used.
     */
    private fun getHeaderImageOrImage(viewable: ViewableInterface.VideoViewable): String? {
        return if (viewable.headerImage?.isEmpty() ?: true) viewable.image else viewable.headerImage
    }
}
