/*
 * Maps a movie into detail-screen rows. buildItems adds a header carrying the watch offset, a
 * poster metadata row, and login and third-party offer rows. It then adds an actions row built
 * from watchlist, download, trailer and share, in that order, and ends with the tabs from
 * buildSections. Which actions appear depends on ViewOptions and login state, so the same movie
 * can show different actions to signed-out and signed-in users.
 */
package app.detail.tabs

import app.launcher.isMovieOfflineAvailable
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getPosterOrImage
import com.bradatra.android.mamo.common.extensions.getWatchOffset
import com.bradatra.android.mamo.common.extensions.getWebviewMetadata
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.Action
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.DownloadAction
import app.tvschedule.model.ShareAction
import app.tvschedule.model.TrailerAction
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WatchlistAction
import app.tvschedule.model.WebviewTabModel
import app.text.joinNonBlank

internal object MovieItemMapper {
    public fun buildSections(
        viewable: ViewableInterface.VideoViewable.Movie,
        options: ViewOptions,
    ): ViewableTabs? {
        val list = mutableListOf<BaseTabModel>()

        // The About tab is added only when hasAnyNonNull accepts these five fields, and the same
        // five fields are then passed on to it.
        if (hasAnyNonNull(
                viewable.description,
                viewable.tagsToRender,
                viewable.productionYear,
                viewable.providedBy,
                viewable.related
            )
        ) {
            list.add(
                AboutTabModel(
                    viewable.description,
                    viewable.productionYear,
                    viewable.tagsToRender,
                    viewable.providedBy,
                    viewable.related,
                    true
                )
            )
        }

        val collections = viewable.collections
        if (hasAnyNonNull(collections)) {
            // Each collection becomes its own curated tab, in the order of the collections.
            collections!!.forEach {
                list.add(CuratedTabModel(it.title, it.typeName, it.viewables.edges, false))
            }
        }

        // A webview tab needs both a URL and a title; a null default or webViewNavigation is read
        // as false.
        viewable.getWebviewMetadata()?.filter { it.webviewUrl != null && it.webviewTitle != null }
            ?.forEach {
                list.add(
                    WebviewTabModel(
                        url = it.webviewUrl!!,
                        title = it.webviewTitle!!,
                        preselected = it.default == true,
                        webViewNavigation = it.webViewNavigation == true
                    )
                )
            }

        return toTabList(list)
    }

    public fun buildItems(
        viewable: ViewableInterface.VideoViewable.Movie,
        options: ViewOptions
    ): List<ContentItem2> {
        val list = mutableListOf<ContentItem2>()
        // A null title becomes an empty string, which the header, the metadata row and the trailer
        // action all use.
        val title = viewable.title.orEmpty()

        list.add(
            ViewableHeader(
                title = title,
                imageUrl = viewable.headerImage,
                watchOffset = viewable.getWatchOffset() ?: 0,
                viewable = viewable,
                isEntitled = viewable.entitlement != null,
                videoViewable = viewable
            )
        )

        // Duration, production year and the comma-joined genres are combined into one subtitle by
        // joinNonBlank, with " | " as the separator.
        list.add(
            ViewableSimpleMetadata(
                imageUrl = viewable.getPosterOrImage(),
                title = title,
                subTitle = listOf(
                    viewable.durationHuman,
                    viewable.productionYear,
                    viewable.genres?.joinToString(", ")
                ).joinNonBlank(" | "),
                isImageRect = false,
                viewable = viewable
            )
        )

        addLoginRows(options, list)
        addThirdPartyOffers(viewable.offers, viewable.entitlement, options, list)

        val actions = mutableListOf<Action>()

        // A watchlist without supported types accepts every type
        if (options.watchlist?.takeIf { options.isUserLoggedIn }
                ?.let { it.supportedTypes?.contains(viewable.typeName) ?: true } == true) {
            // This is reached only for a logged-in user with a watchlist configured whose
            // supported types include this type name; a null inMyList counts as not in the list.
            actions.add(WatchlistAction(viewable.bradatraId, viewable.inMyList ?: false))
        }

        // A download needs the offline feature, a login, an entitlement, a default playable, and
        // isMovieOfflineAvailable to accept the movie.
        if (options.offlineDownload != null
            && options.isUserLoggedIn
            && isMovieOfflineAvailable(viewable)
            && viewable.entitlement != null
            && viewable.defaultPlayable != null
        ) {
            val defaultPlayable = viewable.defaultPlayable!!
            val assetId = defaultPlayable.id
            // Only a VOD playable with an id can be downloaded; otherwise the checks above pass
            // but no action is added.
            if (assetId != null && defaultPlayable.kind == PlayableKind.VOD) {
                actions.add(DownloadAction(viewable.bradatraId, assetId))
            }
        }

        // Linked viewables that are trailers are collected here. A single TrailerAction covers
        // them and the trailer field together, and it is added when either one exists.
        val trailers = viewable.linkedViewables?.filterIsInstance<ViewableInterface.VideoViewable.Trailer>() ?: emptyList()
        if (trailers.isNotEmpty() || viewable.trailer != null) {
            actions.add(TrailerAction(options.isUserLoggedIn, viewable.trailer, title, trailers))
        }

        options.share?.baseUrl?.let {
            actions.add(ShareAction.create(it, viewable.bradatraId))
        }

        // An empty actions list adds no row, so a signed-out user with no trailer and no share URL
        // sees no actions.
        if (actions.isNotEmpty()) {
            list.add(ViewableActions(actions))
        }

        buildSections(viewable, options)?.let { list.add(it) }

        return list
    }
}
