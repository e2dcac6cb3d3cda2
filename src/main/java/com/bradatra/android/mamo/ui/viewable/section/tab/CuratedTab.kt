/*
 * Shows a curated collection as a grid in a RecyclerView. bind casts the generic model and ignores
 * null or empty collections, which leaves the grid as it was. setupGrid picks the thumbnail type
 * from the collection type and builds a fresh adapter. It sizes the grid from getGridColumnCount,
 * using one column fewer in landscape, then rebinds item decorations and starts the adapter's
 * refresh timer.
 */
package com.bradatra.android.mamo.ui.viewable.section.tab

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.bradatra.android.mamo.api.model.ThumbnailType
import app.curated.CuratedContentAdapter
import app.databinding.RecyclerViewBinding
import app.launcher.getGridColumnCount
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.resources2.LayoutIds
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.CuratedTabModel
import utils.rebindItemDecorations
import viewable.ViewableSection

@StabilityInferred(parameters = 0)
internal class CuratedTab(context: Context) : FrameLayout(context), ViewableSection {
    private val binding: RecyclerViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.viewable_tab_curated_collection,
        this,
        true
    )
    /**
     * Stays null until a non-empty collection is bound, and is replaced with a new adapter on
     * every such bind.
     */
    var curatedContentAdapter: CuratedContentAdapter? = null

    override fun bind(model: ContentItem2, entityId: String?) {
        // Throws ClassCastException if the model is not a CuratedTabModel.
        bind(model as CuratedTabModel, entityId)
    }

    private fun bind(model: CuratedTabModel, entityId: String?) {
        model.collection?.takeIf { it.isNotEmpty() }?.let { collection ->
            setupGrid(model.collectionType, collection)
        }
    }

    private fun setupGrid(
        collectionType: String?,
        collection: List<ViewableInterface.Edge>
    ) {
        // Only the exact string "SixteenNineCollection" gives SIXTEEN_NINE thumbnails; any other
        // value, including null, gives POSTER.
        val thumbnailType =
            if (collectionType == "SixteenNineCollection")
                ThumbnailType.SIXTEEN_NINE else ThumbnailType.POSTER
        val shouldUseSixteenNineThumbnails =
            collectionType == "SixteenNineCollection"
        curatedContentAdapter = CuratedContentAdapter(collection, thumbnailType)
        with(binding.recyclerView) {
            fun getMaxColumn() =
                getGridColumnCount(this, shouldUseSixteenNineThumbnails)

            val gridLayoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                GridLayoutManager(context, getMaxColumn())
                    .also {
                        it.spanSizeLookup = PortraitSpanLookup()
                    }
            } else {
                // Landscape uses one column fewer, so a count of 4 gives 3 columns. This needs a
                // count of at least 2, since GridLayoutManager rejects a span count below 1.
                GridLayoutManager(context, getMaxColumn() - 1)
                    .also {
                        it.spanSizeLookup = LandscapeSpanLookup()
                    }
            }

            layoutManager = gridLayoutManager
            adapter = curatedContentAdapter
        }

        binding.recyclerView.rebindItemDecorations(true)

        // Runs after the adapter is attached, so the timer starts only once the grid is showing
        // the collection.
        curatedContentAdapter?.startRefreshTimer()
    }

    /**
     * Every item takes exactly one column, so portrait and landscape differ only in their span
     * count.
     */
    private class PortraitSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    private class LandscapeSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    companion object
}
