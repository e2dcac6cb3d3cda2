/*
 * Assembles the detail screen for one program. buildItems stacks a header, a metadata row, the
 * shared login and offer rows, an optional action row and last the tab strip from buildTabs.
 * Neither method keeps state, so the order of the add calls is the order on screen.
 */
package app.detail.tabs

import app.launcher.isProgramOfflineAvailable
import app.text.joinNonBlank
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.Action
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.DownloadAction
import app.tvschedule.model.ShareAction
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WatchlistAction
import com.bradatra.android.mamo.api.model.PlayableKind
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getWatchOffset

/**
 * Builds tabs for a [ViewableInterface.VideoViewable.Program].
 */
internal object ProgramTabBuilder {

    /**
     * Tabs come in a fixed order: one About tab, then one curated tab per collection in list
     * order. The About check skips only nulls, so an empty tag or related list still adds the tab.
     */
    fun buildTabs(
        viewable: ViewableInterface.VideoViewable.Program,
        options: ViewOptions,
    ): ViewableTabs? {
        val tabs: MutableList<BaseTabModel> = mutableListOf()

        if (hasAnyNonNull(viewable.description, viewable.tagsToRender, viewable.related)) {
            tabs.add(
                AboutTabModel(
                    description = viewable.description,
                    tags = viewable.tagsToRender,
                    related = viewable.related,
                    isProgram = true,
                )
            )
        }

        // An empty collections list passes this check but adds nothing, so toTabList can still
        // return null.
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

        return toTabList(tabs)
    }

    fun buildItems(
        viewable: ViewableInterface.VideoViewable.Program,
        options: ViewOptions,
    ): List<ContentItem2> {
        val items = mutableListOf<ContentItem2>()

        // A missing title becomes an empty string and a missing watch offset becomes 0.
        // Entitlement only sets the isEntitled flag here.
        items.add(
            ViewableHeader(
                title = viewable.title ?: "",
                imageUrl = viewable.headerImage,
                watchOffset = viewable.getWatchOffset() ?: 0,
                viewable = viewable,
                isEntitled = viewable.entitlement != null,
                videoViewable = viewable,
            )
        )

        // listOfNotNull drops a missing duration or genre list. Genres are joined with commas and
        // the remaining parts with " | ".
        items.add(
            ViewableSimpleMetadata(
                imageUrl = viewable.defaultPlayable?.channel?.logoDark,
                title = viewable.title ?: "",
                subTitle = listOfNotNull(
                    viewable.durationHuman,
                    viewable.genres?.joinToString(", ")
                ).joinNonBlank(" | "),
                isImageRect = false,
                viewable = viewable,
            )
        )

        // The sign-in blocker, shown only to logged-out users, lands above any offer buttons
        // because this call runs first.
        addLoginRows(options = options, viewableViews = items)

        addThirdPartyOffers(
            offers = viewable.offers,
            entitlement = viewable.entitlement,
            options = options,
            viewableViews = items,
        )

        val actions = mutableListOf<Action>()

        // Every program gets the watchlist action once a watchlist is configured and the user is
        // logged in. No supportedTypes check applies here.
        if (options.watchlist != null) {
            val userViewable = if (options.isUserLoggedIn) options.watchlist else null
            if (userViewable != null) {
                actions.add(WatchlistAction(viewable.bradatraId, viewable.inMyList ?: false))
            }
        }

        // Download needs the download option configured, a logged-in user, offline availability,
        // an entitlement, and a default playable that has an id and is of kind VOD.
        if (options.offlineDownload != null &&
            options.isUserLoggedIn &&
            isProgramOfflineAvailable(viewable) &&
            viewable.entitlement != null &&
            viewable.defaultPlayable != null &&
            viewable.defaultPlayable!!.id != null &&
            viewable.defaultPlayable!!.kind == PlayableKind.VOD
        ) {
            val defaultPlayable = viewable.defaultPlayable
            if (defaultPlayable != null) {
                actions.add(DownloadAction(viewable.bradatraId, defaultPlayable.id!!))
            }
        }

        options.share?.baseUrl?.let { baseUrl ->
            actions.add(
                ShareAction.create(baseUrl, viewable.bradatraId)
            )
        }

        // When no action qualifies, no action row is added. A logged-out user with no share
        // configuration sees none.
        if (actions.isNotEmpty()) {
            items.add(ViewableActions(actions = actions))
        }

        buildTabs(viewable, options)?.let { items.add(it) }

        return items
    }
}
