/*
 * Builds the detail screen for a show, where an episode chosen through its playable id drives the
 * header. buildItems resolves that id from options.playableId or the first available episode. It
 * then adds a header, show metadata, the shared login and offer rows, an action row and finally
 * the tab strip from buildTabs. findHeaderImage and findDuration are the header's lookups, and the
 * helpers in TabHelper supply the login, offer and tab-list rules.
 */
package app.detail.tabs

import app.text.joinNonBlank
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.Action
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.EpisodeTabModel
import app.tvschedule.model.ShareAction
import app.tvschedule.model.TrailerAction
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WatchlistAction
import app.tvschedule.model.WebviewTabModel
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.findEpisodeByPlayableId
import com.bradatra.android.mamo.common.extensions.getFirstAvailableEpisode
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.getWatchOffset
import com.bradatra.android.mamo.common.extensions.getWebviewMetadata

/**
 * Builds tabs and items for a [ViewableInterface.Show] viewable.
 */
internal object ShowTabBuilder {

    /**
     * Tab order is About, one curated tab per collection, Episodes, then one tab per usable
     * webview entry. A null result means no tab qualified.
     */
    fun buildTabs(
        viewable: ViewableInterface.Show,
        options: ViewOptions,
    ): ViewableTabs? {
        val tabs: MutableList<BaseTabModel> = mutableListOf()

        // About appears if any of these five values is non-null. A production year alone is
        // enough.
        if (hasAnyNonNull(
                viewable.description,
                viewable.tagsToRender,
                viewable.productionYear,
                viewable.providedBy,
                viewable.related,
            )
        ) {
            tabs.add(
                AboutTabModel(
                    description = viewable.description,
                    productionYear = viewable.productionYear,
                    tags = viewable.tagsToRender,
                    providedBy = viewable.providedBy,
                    related = viewable.related,
                    isProgram = true,
                )
            )
        }

        if (hasAnyNonNull(viewable.collections)) {
            viewable.collections!!.forEach { collection ->
                tabs.add(
                    CuratedTabModel(
                        title = collection.title,
                        collectionType = collection.typeName,
                        collection = collection.viewables.edges,
                        false,
                    )
                )
            }
        }

        // seasons must be non-null, and each season checked before the first one with episodes
        // must have a non-null episode list. The Episodes tab is added if any season has an
        // episode. That tab then lists only seasons with a seasonNumber, which can include seasons
        // with no episodes.
        val seasons = viewable.seasons!!.find { it.episodes!!.isNotEmpty() }
        if (seasons != null) {
            tabs.add(
                EpisodeTabModel(
                    showId = viewable.bradatraId,
                    seasons = viewable.seasons!!.filter { it.seasonNumber != null }
                )
            )
        }

        // webview tabs
        viewable.getWebviewMetadata()?.filter {
            it.webviewUrl != null && it.webviewTitle != null
        }?.forEach { webviewMetadata ->
            tabs.add(
                WebviewTabModel(
                    title = webviewMetadata.webviewTitle!!,
                    url = webviewMetadata.webviewUrl!!,
                    preselected = webviewMetadata.default == true,
                    webViewNavigation = webviewMetadata.webViewNavigation == true,
                )
            )
        }


        return toTabList(tabs)
    }

    fun buildItems(
        viewable: ViewableInterface.Show,
        options: ViewOptions,
    ): List<ContentItem2> {
        // An explicit playableId wins. Otherwise the first available episode's default playable is
        // used. If neither exists, playable stays null and the header is not entitled.
        val playableId = options.playableId ?: viewable.getFirstAvailableEpisode()?.defaultPlayable?.id
        val playable = playableId?.let { viewable.findEpisodeByPlayableId(it) }

        val items = mutableListOf<ContentItem2>()

        // Three different sources feed the header. The title comes from selectedEpisode, the image
        // from the resolved playableId, and the watch offset from selectedEpisode's own playable
        // id. If these point at different episodes, the header mixes them.
        items.add(
            ViewableHeader(
                title = viewable.selectedEpisode?.title ?: "",
                imageUrl = findHeaderImage(viewable, playableId),
                watchOffset = findDuration(viewable, viewable.selectedEpisode?.defaultPlayable?.id),
                viewable = viewable,
                isEntitled = playable?.entitlement != null,
                playableId = playableId,
                videoViewable = playable,
            )
        )

        // The subtitle joins production year and genres, for example a year plus "Drama, Comedy",
        // with " | ", dropping nulls.
        items.add(
            ViewableSimpleMetadata(
                imageUrl = viewable.getPosterOrImage(),
                title = viewable.title ?: "",
                subTitle = listOfNotNull(
                    viewable.productionYear,
                    viewable.genres?.joinToString(", ")
                ).joinNonBlank(" | "),
                isImageRect = false,
                viewable = viewable,
            )
        )

        addLoginRows(options = options, viewableViews = items)

        addThirdPartyOffers(
            offers = viewable.offers,
            entitlement = viewable.entitlement,
            options = options,
            viewableViews = items,
        )

        val actions = mutableListOf<Action>()

        // Logged-in users get the watchlist action under two conditions. Either the watchlist
        // declares no supportedTypes, or those types include the show's typeName. A non-null list
        // without the type adds nothing.
        options.watchlist?.takeIf { options.isUserLoggedIn }?.let { watchlist ->
            watchlist.supportedTypes?.let { supportedTypes ->
                if (supportedTypes.contains(viewable.typeName)) {
                    actions.add(
                        WatchlistAction(viewable.bradatraId, viewable.inMyList ?: false)
                    )
                }
            } ?: kotlin.run {
                actions.add(
                    WatchlistAction(viewable.bradatraId, viewable.inMyList ?: false)
                )
            }
        }

        // A playable-specific share link is built only for an explicit options.playableId. The
        // first-episode fallback still shares the whole show.
        options.share?.baseUrl?.let { baseUrl ->
            val action = options.playableId?.let {
                ShareAction.createForPlayable(baseUrl, viewable.bradatraId, it)
            } ?: ShareAction.create(baseUrl, viewable.bradatraId)
            actions.add(action)
        }

        // One trailer action covers both sources. It is added when either a trailer URL or at
        // least one linked Trailer viewable exists.
        val trailers = viewable.linkedViewables?.filterIsInstance<ViewableInterface.VideoViewable.Trailer>() ?: emptyList()
        val trailer = viewable.trailer
        if (trailers.isNotEmpty() || trailer != null) {
            actions.add(
                TrailerAction(
                    isLoggedIn = options.isUserLoggedIn,
                    trailerUrl = trailer,
                    assetTitle = viewable.title ?: "",
                    linkedViewables = trailers
                )
            )
        }

        if (actions.isNotEmpty()) {
            items.add(ViewableActions(actions = actions))
        }

        buildTabs(viewable, options)?.let {
            items.add(it)
        }

        return items
    }

    /**
     * Find the headerImage for the viewable.
     *
     * Used by the [ViewableHeader] item.
     *
     * @return Returns the correct headerImage based on the selected playable (or first
     * playable available).
     */
    fun findHeaderImage(
        viewable: ViewableInterface.Show,
        playableId: String?,
    ): String? {
        // The image falls back to the first episode of the first season in three cases: no id, no
        // episode matching the id, or a matching episode with a null headerImage. seasons must be
        // non-null whenever that fallback runs.
        return playableId?.let { id ->
            viewable.findEpisodeByPlayableId(id)?.headerImage
        } ?: viewable.seasons!!.firstOrNull()?.episodes?.firstOrNull()?.headerImage
    }

    /**
     * Find the watch offset duration for the viewable.
     *
     * Used by the [ViewableHeader] item.
     *
     * @return Returns the correct watch offset duration based on the selected playable.
     */
    fun findDuration(
        viewable: ViewableInterface.Show,
        playableId: String?,
    ): Int {
        // Returns 0 when the id is null, matches no episode, or the episode has no watch offset.
        return playableId?.let { id ->
            viewable.findEpisodeByPlayableId(id)?.getWatchOffset()
        } ?: 0
    }
}
