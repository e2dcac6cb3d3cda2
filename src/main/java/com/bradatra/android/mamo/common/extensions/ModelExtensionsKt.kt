/*
 * Extension functions that turn viewable, playable and broadcast models into display text, image
 * choices and playback decisions, and parse JSON strings on those models with Gson. Time decisions
 * compare catchup windows and broadcast times with currentEpochSeconds, and every window check
 * includes both of its ends. getCatchupState depends on hasEntitlement, and
 * getFirstAvailableEpisode ranks episodes by getCatchupState. Show helpers first flatten seasons
 * into one episode list in season order and then search it. The functions keep no shared state:
 * each reads its receiver, plus a Context when it needs localized strings or configuration.
 */
package com.bradatra.android.mamo.common.extensions

import android.content.Context
import android.view.View
import app.localization.getPluralByResourceId
import app.localization.getStringByResourceId
import app.res.values.PeriodStringRes
import app.res.values.StringResourceIds
import app.text.currentEpochSeconds
import app.text.FuturePlayability
import app.text.Playability
import androidx.core.view.isVisible
import app.text.setVisible
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradatra.android.mamo.api.model.Ads
import com.bradatra.android.mamo.api.model.Analytics
import com.bradatra.android.mamo.api.model.Banner
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.Chromecast
import com.bradatra.android.mamo.api.model.CollectionTitle
import com.bradatra.android.mamo.api.model.CustomEntitlementFeature
import com.bradatra.android.mamo.api.model.Faq
import com.bradatra.android.mamo.api.model.Font
import com.bradatra.android.mamo.api.model.HideThumbnailChannelLogo
import com.bradatra.android.mamo.api.model.IAPRestoreButton
import com.bradatra.android.mamo.api.model.Login
import com.bradatra.android.mamo.api.model.Mms
import com.bradatra.android.mamo.api.model.Mux
import com.bradatra.android.mamo.api.model.Navigation
import com.bradatra.android.mamo.api.model.Newsletter
import com.bradatra.android.mamo.api.model.OfflineDownload
import com.bradatra.android.mamo.api.model.OpenService
import com.bradatra.android.mamo.api.model.ParentalControl
import com.bradatra.android.mamo.api.model.PaymentFeature
import com.bradatra.android.mamo.api.model.Pip
import com.bradatra.android.mamo.api.model.Platform
import com.bradatra.android.mamo.api.model.Playable
import com.bradatra.android.mamo.api.model.PrivacyPolicy
import com.bradatra.android.mamo.api.model.Register
import com.bradatra.android.mamo.api.model.RelatedThumbnails
import com.bradatra.android.mamo.api.model.SearchResultDisplay
import com.bradatra.android.mamo.api.model.SearchResultFilter
import com.bradatra.android.mamo.api.model.SeeAllCollectionDisplay
import com.bradatra.android.mamo.api.model.Settings
import com.bradatra.android.mamo.api.model.Share
import com.bradatra.android.mamo.api.model.SocialLogin
import com.bradatra.android.mamo.api.model.SubscriptionFeature
import com.bradatra.android.mamo.api.model.TVODSeeAllButton
import com.bradatra.android.mamo.api.model.Terms
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.api.model.ViewableViewFeature
import com.bradatra.android.mamo.api.model.Watchlist
import com.bradatra.android.mamo.api.model.WebviewMetadata
import com.bradatra.android.mamo.api.model.Welcome
import com.bradatra.android.mamo.api.model.collectionUI.CollectionUI
import app.theme.ConfigProvider
import app.theme.TimeFormatter
import app.util2.unboxOrZero
import kotlin.math.max
import kotlin.reflect.KClass

/**
 * Needs an episode number: with both numbers the season-and-episode label is used, with only the
 * episode number the episode label is used, and a season number alone or neither number gives
 * null.
 */
internal fun ViewableInterface.VideoViewable.Episode.getEpisodeLabel(context: Context): String? {
    return if (seasonNumber != null && episodeNumber != null) {
        context.getStringByResourceId(StringResourceIds.show_season_episode_label,
            seasonNumber!!,
            episodeNumber!!
        )
    } else {
        episodeNumber?.let {
            context.getStringByResourceId(StringResourceIds.show_episode_label,
                it
            )
        }
    }
}

/**
 * Only movies, shows, programs and episodes carry collections; every other viewable type gives
 * null.
 */
internal fun ViewableInterface.getCollections(): List<*>? {
    val collections = when(this) {
        is ViewableInterface.VideoViewable.Movie -> this.collections
        is ViewableInterface.Show -> this.collections
        is ViewableInterface.VideoViewable.Program -> this.collections
        is ViewableInterface.VideoViewable.Episode -> this.collections
        else -> null
    }
    return collections
}

internal fun ViewableInterface.VideoViewable.getDuration(): Int? {
    return defaultPlayable?.duration
}

internal fun ViewableInterface.VideoViewable.getWatchOffset() : Int? {
    return defaultPlayable?.watchOffset
}

/**
 * Gives the watched share as a whole percent, truncated by integer division. For example, an
 * offset of 1800 on a duration of 3600 gives 50. It gives null when there is no default playable,
 * the duration is null or zero, or the offset is exactly zero, so nothing is ever divided by zero.
 */
internal fun ViewableInterface.VideoViewable.getWatchProgressPercent(): Int? {
    val playable = defaultPlayable ?: return null
    if (playable.duration == null || playable.duration == 0) return null
    if (playable.watchOffset == 0) return null
    // max clamps a negative offset to 0.
    return max(playable.watchOffset.unboxOrZero() * 100 / playable.duration!!, 0)
}

/**
 * Gives null only when there is no duration. A missing offset counts as nothing watched, so for a
 * duration of 3600 with an offset of 600, the 3000 left is formatted with the hour-and-minute,
 * hour and minute patterns.
 */
internal fun ViewableInterface.VideoViewable.getRemainingTimeLabel(context: Context): String? {
    val duration: Int = getDuration() ?: return null
    val offset: Int = getWatchOffset() ?: 0
    val timeLeft: Int = duration - offset
    val timeText: String = TimeFormatter.formatDuration(
        timeLeft,
        context.getStringByResourceId(StringResourceIds.details_page_duration_h_min),
        context.getStringByResourceId(StringResourceIds.details_page_duration_h),
        context.getStringByResourceId(StringResourceIds.details_page_duration_min),
    )!!
    return context.getStringByResourceId(StringResourceIds.continue_watching_time_left, timeText)
}

/**
 * Decides playability from the catchup window of the default playable. A window that starts later
 * gives a not-playable result that carries the entitlement, the start time and the seconds until
 * the start. Otherwise an entitled viewable is playable only while now is inside the window.
 * Without a catchup window, playability depends only on entitlement and on having a default
 * playable.
 */
internal fun ViewableInterface.VideoViewable.getCatchupState(): Playability {
    val playable = defaultPlayable
    var isPlayable = true
    if (playable != null) {
        playable.catchup?.let { catchup ->
            // catchup start in the future?
            if (catchup.from > currentEpochSeconds()) {
                // For example, with from at 1000 and now at 900, availableInSeconds is 100.
                val availableInSeconds = catchup.from - currentEpochSeconds()
                val hasEntitlement = this.hasEntitlement()
                val futurePlayability = FuturePlayability(hasEntitlement, catchup.from.toLong(), availableInSeconds.toLong())
                return Playability(false, futurePlayability)
            }
            isPlayable = if (this.hasEntitlement()) {
                val now = currentEpochSeconds()
                catchup.from <= now && now <= catchup.to
            } else {
                false
            }
            return Playability(isPlayable, null)
        }
    }
    // Reached when there is no default playable or it has no catchup window.
    isPlayable = this.hasEntitlement() && defaultPlayable != null
    return Playability(isPlayable, null)
}

/**
 * Returns the episode after the one whose default playable has playableId, counting across season
 * boundaries in season order. The last episode gives null through getOrNull. No match makes
 * indexOfFirst give -1, so index + 1 is 0 and the first episode is returned.
 */
internal fun ViewableInterface.Show.getNextEpisode(playableId: String?): ViewableInterface.VideoViewable.Episode? {
    playableId ?: return null

    val allEpisodes: List<ViewableInterface.VideoViewable.Episode>? = seasons?.map {
        it.episodes?.toList().orEmpty()
    }?.flatten()

    val index: Int? = allEpisodes?.indexOfFirst {
        it.defaultPlayable?.id == playableId
    }

    return if (allEpisodes != null && index != null) {
        allEpisodes.getOrNull(index + 1)
    } else {
        null
    }
}

/**
 * Prefers the first episode, in season order, that getCatchupState reports as playable now.
 * Otherwise it sorts by seconds until playable. sortedBy orders null keys first, so episodes with
 * no future window come before the soonest upcoming one, and the stable sort keeps season order
 * among ties.
 */
internal fun ViewableInterface.Show.getFirstAvailableEpisode(): ViewableInterface.VideoViewable.Episode? {
    val availableEpisodes = seasons?.filter { it.episodes != null }
        ?.map { it.episodes!!.toList() }
        ?.flatten()

    availableEpisodes?.firstOrNull {
        val catchupState = it.getCatchupState()
        catchupState.playable
    }?.let { return it }

    return availableEpisodes?.sortedBy {
        it.getCatchupState().playableInFuture?.secondsUntilPlayable
    }?.firstOrNull()
}

/**
 * Episodes fall back to their show's poster. Other types use only their own poster.
 */
internal fun ViewableInterface.getPosterWithFallback(): String? {
    return if (this is ViewableInterface.VideoViewable.Episode) {
        poster ?: show?.poster
    } else {
        poster
    }
}

/**
 * The full fallback chain is own poster, then the show poster for episodes, then image.
 */
internal fun ViewableInterface.getPosterOrImage(): String? {
    return getPosterWithFallback() ?: image
}

/**
 * Leaf types are entitled when their entitlement field is non-null. Types not listed are never
 * entitled.
 */
internal fun ViewableInterface.hasEntitlement(): Boolean {
    return when (this) {
        is ViewableInterface.Channel -> entitlement != null
        is ViewableInterface.Node -> entitlement != null
        is ViewableInterface.VideoViewable.Movie -> entitlement != null
        is ViewableInterface.VideoViewable.Program -> entitlement != null
        is ViewableInterface.VideoViewable.Episode -> entitlement != null
        is ViewableInterface.Show -> {
            // The show's own entitlement short-circuits the per-episode scan below.
            if (entitlement != null) {
                return true
            }

            // a show is also entitled when any of its episodes is
            for (season in seasons.orEmpty()) {
                if (season.episodes?.any {
                        it.hasEntitlement()
                    } == true) {
                    return true
                }
            }

            return false
        }
        else -> false
    }
}

/**
 * The checks run in order: expired first, then not yet started (delegated to getCatchupStartText),
 * then by time left until catchup.to. More than 604800 seconds (a week) shows the end date, with
 * seconds multiplied by 1000 for milliseconds. Under 86400 seconds shows hours rounded up, for
 * example 5000 / 3600 + 1 = 2. Anything else shows whole days, for example 200000 / 86400 = 2. It
 * gives null without a catchup window.
 */
internal fun Playable.getCatchupAvailabilityText(context: Context): String? {
    var availableText: String? = null
    catchup?.let { catchup ->
        val availableInSeconds = catchup.to - currentEpochSeconds()
        availableText = when {
            (currentEpochSeconds() > catchup.to) -> context.getStringByResourceId(StringResourceIds.viewable_expired)
            (catchup.from > currentEpochSeconds()) -> getCatchupStartText(context)
            (availableInSeconds > 604800L) -> context.getStringByResourceId(StringResourceIds.viewable_available_date, TimeFormatter.getBroadcastDateFormat(catchup.to.toLong() * 1000L))
            (availableInSeconds < 86400L) -> context.getStringByResourceId(StringResourceIds.viewable_available_hours, availableInSeconds / 3600 + 1L)
            else -> context.getStringByResourceId(StringResourceIds.viewable_available_days, availableInSeconds / 86400)
        }
    }
    return availableText
}

/**
 * Gives text only while the window start is now or later, and null once it has passed or when
 * there is no catchup window. A start more than 43200 seconds (12 hours) away is shown as a date,
 * and a nearer one as a time of day. Both use the same string resource.
 */
internal fun Playable.getCatchupStartText(context: Context): String? {
    var startText: String? = null
    catchup?.let { catchup ->
        // if in the future
        if (currentEpochSeconds() <= catchup.from) {
            val availableInSeconds = catchup.from - currentEpochSeconds()
            startText = if (availableInSeconds > 43200L) {
                context.getStringByResourceId(StringResourceIds.viewable_available_from_date, TimeFormatter.getBroadcastDateFormat(catchup.from.toLong() * 1000L))
            } else {
                context.getStringByResourceId(StringResourceIds.viewable_available_from_date, TimeFormatter.formatBroadcastTime(catchup.from.toLong()))
            }
        }
    }
    return startText
}

/**
 * True only while now lies inside the catchup window, both ends included. No window gives false.
 */
internal fun Broadcast.isCatchupActive(): Boolean {
    return catchup?.let {
        val start = it.from
        val stop = it.to
        val now = currentEpochSeconds()
        start <= now && now <= stop
    } ?: false
}

/**
 * Uses the broadcast's own start and stop, not its catchup window, so a broadcast can be live
 * without being catchup-active and the reverse.
 */
internal fun Broadcast.isLive(): Boolean {
    val now = currentEpochSeconds()
    return start <= now && now <= stop
}

/**
 * Episodes take the production year from their show.
 */
internal fun ViewableInterface.getProductionYear(): String? = when {
    this is ViewableInterface.VideoViewable.Movie -> this.productionYear
    this is ViewableInterface.Show -> this.productionYear
    this is ViewableInterface.VideoViewable.Episode -> this.show?.productionYear
    else -> null
}

/**
 * The Episode case must stay above the general VideoViewable case: otherwise episodes would match
 * VideoViewable and report their own genres instead of their show's.
 */
internal fun ViewableInterface.getGenres(): List<String>? = when {
    this is ViewableInterface.Show -> genres
    this is ViewableInterface.VideoViewable.Episode -> show?.genres
    this is ViewableInterface.VideoViewable -> genres
    this is ViewableInterface.Channel -> genres
    else -> null
}

internal fun ViewableInterface.getDurationHuman(): String? = when {
    this is ViewableInterface.VideoViewable.Movie -> durationHuman
    this is ViewableInterface.VideoViewable.Program -> durationHuman
    else -> null
}

/**
 * The webview field holds a JSON array string. It is parsed into a list, and any parse exception
 * gives null rather than propagating.
 */
internal fun ViewableInterface.getWebviewMetadata() : List<WebviewMetadata>? {

    val webviewMetadata: String? = when (this) {
        is ViewableInterface.VideoViewable.Movie -> {
            webview
        }
        is ViewableInterface.VideoViewable.Program -> {
            webview
        }
        is ViewableInterface.VideoViewable.Episode -> {
            webview
        }
        is ViewableInterface.Show -> {
            webview
        }
        is ViewableInterface.Channel -> {
            webview
        }
        else -> null
    }
    return webviewMetadata?.let {
        try {
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose.
            Gson().fromJson<List<WebviewMetadata>>(it, object : TypeToken<List<WebviewMetadata>>() {}.type)
        } catch (ignored: Exception) {
            null
        }
    }
}

/**
 * The logo view is hidden first, so returning early for a playable without a channel leaves it
 * hidden and never calls action. When the view ends up visible, action gets the dark logo, or the
 * default logo when the dark one is null or blank.
 */
internal fun ViewableInterface.VideoViewable.updateChannelLogo(channelLogoView: View, action: (String?) -> Unit) {
    channelLogoView.setVisible(false)

    val channel = this.defaultPlayable?.channel ?: return

    val context = channelLogoView.context
    var hideChannelLogo = false

    // Feature lookup for HideThumbnailChannelLogo; the logo is hidden when that feature is configured
    val featureClass: KClass<*> = HideThumbnailChannelLogo::class
    // featureClass is HideThumbnailChannelLogo::class, so the branch for that class is the one
    // that sets hideChannelLogo.
    when (featureClass) {
        Navigation::class -> {
            (ConfigProvider.getFeatures(context)?.navigation ?: ConfigProvider.getConfig(context).features.navigation) as? HideThumbnailChannelLogo
        }
        Analytics::class -> {
            (ConfigProvider.getFeatures(context)?.analytics ?: ConfigProvider.getConfig(context).features.analytics) as? HideThumbnailChannelLogo
        }
        OfflineDownload::class -> {
            (ConfigProvider.getFeatures(context)?.offlineDownload ?: ConfigProvider.getConfig(context).features.offlineDownload) as? HideThumbnailChannelLogo
        }
        Ads::class -> {
            (ConfigProvider.getFeatures(context)?.ads ?: ConfigProvider.getConfig(context).features.ads) as? HideThumbnailChannelLogo
        }
        OpenService::class -> {
            (ConfigProvider.getFeatures(context)?.openService ?: ConfigProvider.getConfig(context).features.openService) as? HideThumbnailChannelLogo
        }
        SocialLogin::class -> {
            (ConfigProvider.getFeatures(context)?.socialLogin ?: ConfigProvider.getConfig(context).features.socialLogin) as? HideThumbnailChannelLogo
        }
        ParentalControl::class -> {
            (ConfigProvider.getFeatures(context)?.parentalControl ?: ConfigProvider.getConfig(context).features.parentalControl) as? HideThumbnailChannelLogo
        }
        IAPRestoreButton::class -> {
            (ConfigProvider.getFeatures(context)?.iapRestoreButton ?: ConfigProvider.getConfig(context).features.iapRestoreButton) as? HideThumbnailChannelLogo
        }
        TVODSeeAllButton::class -> {
            (ConfigProvider.getFeatures(context)?.tvodSeeAllButton ?: ConfigProvider.getConfig(context).features.tvodSeeAllButton) as? HideThumbnailChannelLogo
        }
        Chromecast::class -> {
            (ConfigProvider.getFeatures(context)?.chromecast ?: ConfigProvider.getConfig(context).features.chromecast) as? HideThumbnailChannelLogo
        }
        Settings::class -> {
            (ConfigProvider.getFeatures(context)?.settings ?: ConfigProvider.getConfig(context).features.settings) as? HideThumbnailChannelLogo
        }
        Terms::class -> {
            (ConfigProvider.getFeatures(context)?.terms ?: ConfigProvider.getConfig(context).features.terms) as? HideThumbnailChannelLogo
        }
        Faq::class -> {
            (ConfigProvider.getFeatures(context)?.faq ?: ConfigProvider.getConfig(context).features.faq) as? HideThumbnailChannelLogo
        }
        SubscriptionFeature::class -> {
            (ConfigProvider.getFeatures(context)?.subscription ?: ConfigProvider.getConfig(context).features.subscription) as? HideThumbnailChannelLogo
        }
        Watchlist::class -> {
            (ConfigProvider.getFeatures(context)?.watchList ?: ConfigProvider.getConfig(context).features.watchList) as? HideThumbnailChannelLogo
        }
        Pip::class -> {
            (ConfigProvider.getFeatures(context)?.pip ?: ConfigProvider.getConfig(context).features.pip) as? HideThumbnailChannelLogo
        }
        Share::class -> {
            (ConfigProvider.getFeatures(context)?.share ?: ConfigProvider.getConfig(context).features.share) as? HideThumbnailChannelLogo
        }
        Array<Login>::class -> {
            (ConfigProvider.getFeatures(context)?.loginMethods ?: ConfigProvider.getConfig(context).features.loginMethods) as? HideThumbnailChannelLogo
        }
        Array<Register>::class -> {
            (ConfigProvider.getFeatures(context)?.registerMethods ?: ConfigProvider.getConfig(context).features.registerMethods) as? HideThumbnailChannelLogo
        }
        RelatedThumbnails::class -> {
            (ConfigProvider.getFeatures(context)?.relatedThumbnails ?: ConfigProvider.getConfig(context).features.relatedThumbnails) as? HideThumbnailChannelLogo
        }
        Welcome::class -> {
            (ConfigProvider.getFeatures(context)?.welcome ?: ConfigProvider.getConfig(context).features.welcome) as? HideThumbnailChannelLogo
        }
        Newsletter::class -> {
            (ConfigProvider.getFeatures(context)?.newsletter ?: ConfigProvider.getConfig(context).features.newsletter) as? HideThumbnailChannelLogo
        }
        ViewableViewFeature::class -> {
            (ConfigProvider.getFeatures(context)?.viewableView ?: ConfigProvider.getConfig(context).features.viewableView) as? HideThumbnailChannelLogo
        }
        Banner::class -> {
            (ConfigProvider.getFeatures(context)?.banner ?: ConfigProvider.getConfig(context).features.banner) as? HideThumbnailChannelLogo
        }
        CustomEntitlementFeature::class -> {
            (ConfigProvider.getFeatures(context)?.customEntitlement ?: ConfigProvider.getConfig(context).features.customEntitlement) as? HideThumbnailChannelLogo
        }
        PrivacyPolicy::class -> {
            (ConfigProvider.getFeatures(context)?.privacyPolicy ?: ConfigProvider.getConfig(context).features.privacyPolicy) as? HideThumbnailChannelLogo
        }
        SeeAllCollectionDisplay::class -> {
            (ConfigProvider.getFeatures(context)?.seeAllCollectionDisplay ?: ConfigProvider.getConfig(context).features.seeAllCollectionDisplay) as? HideThumbnailChannelLogo
        }
        SearchResultDisplay::class -> {
            (ConfigProvider.getFeatures(context)?.searchResultDisplay ?: ConfigProvider.getConfig(context).features.searchResultDisplay) as? HideThumbnailChannelLogo
        }
        SearchResultFilter::class -> {
            (ConfigProvider.getFeatures(context)?.searchResultFilter ?: ConfigProvider.getConfig(context).features.searchResultFilter) as? HideThumbnailChannelLogo
        }
        Platform::class -> {
            ConfigProvider.getConfig(context).platforms?.android as? HideThumbnailChannelLogo
        }
        CollectionTitle::class -> {
            (ConfigProvider.getFeatures(context)?.collectionTitle ?: ConfigProvider.getConfig(context).features.collectionTitle) as? HideThumbnailChannelLogo
        }
        PaymentFeature::class -> {
            (ConfigProvider.getFeatures(context)?.payment ?: ConfigProvider.getConfig(context).features.payment) as? HideThumbnailChannelLogo
        }
        Font::class -> {
            (ConfigProvider.getFeatures(context)?.font ?: ConfigProvider.getConfig(context).features.font) as? HideThumbnailChannelLogo
        }
        HideThumbnailChannelLogo::class -> {
            // Any configured HideThumbnailChannelLogo value, whether from the features or from the
            // config fallback, hides the logo. Its contents are not inspected.
            hideChannelLogo = (ConfigProvider.getFeatures(context)?.hideThumbnailChannelLogo
                ?: ConfigProvider.getConfig(context).features.hideThumbnailChannelLogo) != null
        }
        Mms::class -> {
            (ConfigProvider.getFeatures(context)?.mms ?: ConfigProvider.getConfig(context).features.mms) as? HideThumbnailChannelLogo
        }
        Mux::class -> {
            (ConfigProvider.getFeatures(context)?.mux ?: ConfigProvider.getConfig(context).features.mux) as? HideThumbnailChannelLogo
        }
        else -> null
    }

    channelLogoView.setVisible(!hideChannelLogo)

    // Reads back the visibility just set, so action runs only when the logo is shown.
    if (!channelLogoView.isVisible) return

    // For example, a logoDark of "" falls through to logoDefault.
    val logo = channel.logoDark.orEmpty().ifBlank { channel.logoDefault }
    action.invoke(logo)
}

internal fun ViewableInterface.Channel.hasNoCurrentBroadcast(): Boolean {
    return broadcastById == null
}

/**
 * Searches every season's episodes in order and returns the first whose default playable id
 * matches. No seasons or no match gives null.
 */
internal fun ViewableInterface.Show.findEpisodeByPlayableId(episodePlayableId: String): ViewableInterface.VideoViewable.Episode? {
    seasons?.let { list ->
        val episodes: List<ViewableInterface.VideoViewable.Episode> = list.map {
            it.episodes?.toList().orEmpty()
        }.flatten()
        return episodes.find {
            it.defaultPlayable?.id == episodePlayableId
        }
    }
    return null
}


/**
 * Null when there are no seasons or the list is empty. The season count serves both as the plural
 * quantity and as the format argument, so 3 seasons picks the form for 3 and inserts 3.
 */
internal fun ViewableInterface.Show.getSeasonsCountLabel(context: Context): String? {
    var seasonsCountLabel: String? = null
    seasons?.takeIf { list ->
        list.isNullOrEmpty().not()
    }?.apply {
        seasonsCountLabel = context.getPluralByResourceId(PeriodStringRes.start_page_feature_show_seasons,
            this.size.unboxOrZero(),
            this.size.unboxOrZero())
    }
    return seasonsCountLabel
}

/**
 * Covers every video viewable and shows; other types have no header image.
 */
internal fun ViewableInterface.getHeaderImage(): String? {
    return when (this) {
        is ViewableInterface.VideoViewable -> headerImage
        is ViewableInterface.Show -> headerImage
        else -> null
    }
}

/**
 * Parses the collectionUI JSON string into CollectionUI. A missing string gives null, and any
 * exception from Gson is caught and also gives null.
 */
internal fun BlockInterface.CollectionBlockInterface.parseCollectionUI(): CollectionUI? {
    try {
        return this.collectionUI?.let {
            val gson = Gson()
            // This return leaves parseCollectionUI directly from inside let, inside the try, so
            // parse failures still reach the catch.
            return gson.fromJson(it, object : TypeToken<CollectionUI>() {}.type)
        }
    } catch (exception: Exception) {
        return null
    }
}
