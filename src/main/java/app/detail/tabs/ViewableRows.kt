/*
 * Turns a viewable into the list of rows for its detail screen. buildRows picks a builder by the
 * viewable's concrete type. Any type it does not match falls back to defaultRows, which emits a
 * header, a simple metadata row and, when descriptionRow yields tabs, a tabs row.
 */
package app.detail.tabs

import app.tvschedule.model.AboutTabModel
import app.tvschedule.model.BaseTabModel
import app.tvschedule.model.CuratedTabModel
import app.tvschedule.model.ViewableHeader
import app.tvschedule.model.ViewableSimpleMetadata
import app.tvschedule.model.ViewableTabs
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCollections
import com.bradatra.android.mamo.common.extensions.getFirstAvailableEpisode

internal object ViewableRows {
    internal fun defaultRows(
        viewable: ViewableInterface,
        options: ViewOptions
    ): List<Any> {
        // Rows are typed as Any so that header, metadata and tabs models can share one list,
        // returned in the order they are added.
        val rows = mutableListOf<Any>()

        rows.add(ViewableHeader(viewable.title.orEmpty(), "", 0, viewable, true))

        rows.add(
            ViewableSimpleMetadata(
                imageUrl = viewable.image,
                title = viewable.title.orEmpty(),
                subTitle = "",
                isImageRect = false
            )
        )

        // Added only when descriptionRow returns non-null, so a viewable with nothing to tab still
        // gets its first two rows.
        descriptionRow(viewable, options)?.let {
            rows.add(it)
        }

        return rows
    }

    fun descriptionRow(viewable: ViewableInterface, options: ViewOptions): ViewableTabs? {
        val tabs = mutableListOf<BaseTabModel>()

        if (hasAnyNonNull(
                viewable.description,
                viewable.tagsToRender
            )
        ) {
            tabs.add(AboutTabModel(viewable.description, tags = viewable.tagsToRender))
        }

        // Each collection becomes its own curated tab, after the About tab; entries of any other
        // collection type are dropped by the filter.
        viewable.getCollections()?.filterIsInstance<ViewableInterface.Collection>()?.forEach {
            tabs.add(CuratedTabModel(it.title, it.typeName, it.viewables.edges, false))
        }

        return toTabList(tabs)
    }

    fun buildRows(viewable: ViewableInterface, options: ViewOptions) = when (viewable) {
        is ViewableInterface.VideoViewable.Movie -> MovieItemMapper.buildItems(viewable, options)
        is ViewableInterface.Channel -> ChannelItemMapper.buildItems(viewable, options)
        is ViewableInterface.Show -> ShowTabBuilder.buildItems(viewable, options)
        is ViewableInterface.VideoViewable.Program -> ProgramTabBuilder.buildItems(viewable, options)
        is ViewableInterface.VideoViewable.Episode -> {
            // Requires the episode to have a show: the !! throws NullPointerException when show is
            // null, before any rows are built.
            val show = viewable.show!!
            // Playable id of the show's first available episode; the value is not used
            viewable.show!!.getFirstAvailableEpisode()?.defaultPlayable?.id
            // Episodes reuse the show builder, so an episode yields its parent show's rows.
            ShowTabBuilder.buildItems(show, options)
        }

        else -> defaultRows(viewable, options)
    }
}
