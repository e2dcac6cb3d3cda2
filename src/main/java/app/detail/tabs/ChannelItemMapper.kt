/*
 * Turns a channel into the ordered rows of its detail screen: buildItems emits a header, a
 * metadata row, login and offer rows, an optional actions row, and last the tab set from
 * buildSections. Both entry points find the focused broadcast through findBroadcast with the same
 * ViewOptions.playableId, so the header image and the schedule tab's selection agree.
 */
package app.detail.tabs

import com.bradatra.android.mamo.api.model.Broadcast
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getWebviewMetadata
import com.bradatra.android.mamo.common.extensions.isLive
import app.theme.ThemeMode
import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.Action
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.ShareAction
import app.tvschedule.model.TvScheduleTabModel
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import app.tvschedule.model.WebviewTabModel
import java.util.concurrent.TimeUnit

internal object ChannelItemMapper {
    public fun buildSections(
        viewable: ViewableInterface.Channel,
        options: ViewOptions,
    ): ViewableTabs? {
        // Tab order follows the order of the adds: About, one curated tab per collection, TV
        // schedule, then webview tabs.
        val list = mutableListOf<BaseTabModel>()

        if (hasAnyNonNull(viewable.description, viewable.providedBy)) {
            list.add(AboutTabModel(viewable.description, providedBy = viewable.providedBy))
        }

        val collections = viewable.collections
        if (hasAnyNonNull(collections)) {
            collections!!.forEach {
                list.add(CuratedTabModel(it.title, it.typeName, it.viewables.edges, false))
            }
        }

        val broadcasts = viewable.broadcasts!!
        if (broadcasts.isNotEmpty()) {
            val broadcast = findBroadcast(viewable, options.playableId)
            // When no broadcast is found, the schedule opens at the first broadcast's start but
            // with no selected broadcast.
            val time = broadcast?.start
                ?: broadcasts.first().start
            // The start is in seconds and is scaled to milliseconds, so a start of 90 gives a
            // timestamp of 90000.
            list.add(
                TvScheduleTabModel(
                    channel = viewable,
                    timeStampMillis = TimeUnit.SECONDS.toMillis(time.toLong()),
                    selectedBroadcast = broadcast,
                    false,
                )
            )
        }

        // Only metadata entries with both a URL and a title become tabs; default and
        // webViewNavigation count only when exactly true, so null reads as false.
        viewable.getWebviewMetadata()?.filter { it.webviewUrl != null && it.webviewTitle != null }?.forEach {
            list.add(WebviewTabModel(
                url = it.webviewUrl!!,
                title = it.webviewTitle!!,
                preselected = it.default == true,
                webViewNavigation = it.webViewNavigation == true
            ))
        }

        return toTabList(list)
    }

    public fun buildItems(
        viewable: ViewableInterface.Channel,
        options: ViewOptions
    ): List<ContentItem2> {
        val broadcast = findBroadcast(viewable, options.playableId)
        // The logo is the opposite of the theme: a light theme shows logoDark, and every other
        // mode shows logoLight.
        val logo = if (options.partnerTheme.themeMode == ThemeMode.LIGHT) {
            viewable.logoDark
        } else {
            viewable.logoLight
        }
        val list = mutableListOf<ContentItem2>()
        val title = viewable.title.orEmpty()
        // The found broadcast's 16:9 image takes priority over the channel image.
        val image = broadcast?.sixteenNineImage ?: viewable.image

        list.add(
            ViewableHeader(
                title = title,
                imageUrl = image,
                watchOffset = 0,
                viewable = viewable,
                isEntitled = viewable.entitlement != null,
            )
        )

        list.add(ViewableSimpleMetadata(
            imageUrl = logo,
            title = viewable.title.orEmpty(),
            subTitle = viewable.genres?.joinToString(", "),
            isImageRect = true,
        ))

        addLoginRows(options, list)
        addThirdPartyOffers(viewable.offers, viewable.entitlement, options, list)

        val actions = mutableListOf<Action>()

        // Share is the only action a channel offers, so without a share base URL no actions row is
        // added.
        options.share?.baseUrl?.let {
            actions.add(ShareAction.create(it, viewable.bradatraId))
        }

        if (actions.isNotEmpty()) {
            list.add(ViewableActions(actions))
        }

        buildSections(viewable, options)?.let { list.add(it) }

        return list
    }

    public fun findBroadcast(channel: ViewableInterface.Channel, playableId: String?): Broadcast? {
        // An exact playableId match comes first; otherwise the first broadcast that isLive accepts
        // is used, and the result is null when neither exists.
        return channel.broadcasts!!.find { it.id == playableId }
            ?: channel.broadcasts!!.find { it.isLive() }
    }
}
