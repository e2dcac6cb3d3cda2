/*
 * Shows one collection as a paged grid. CollectionPresenter loads pages by cursor and reports them
 * to CollectionCallback, which appends their edges to one shared list. The first page also builds
 * the layout manager and the adapter; later pages only notify the existing adapter. Scrolling down
 * to the last item requests the next page with the saved cursor. The collection id and the title
 * arrive through the intent that createIntent builds.
 */
package com.bradatra.android.mamo.ui.viewableList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.blocks.BlockCallback
import app.cast.BaseCastActivity
import app.curated.CuratedContentAdapter
import app.localization.setLocalizedText
import app.res.values.StringResourceIds
import app.resources2.Dimens
import app.text.logError
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.ThumbnailType
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollGridAutofitLayoutManager
import extensions.dataManager

/**
 * The "see all" screen of a start page row: every item of the row's collection in a grid, in
 * sixteen-nine tiles for a sixteen-nine collection and in posters otherwise, under the row's title.
 */
class ViewableListActivity : BaseCastActivity() {

    companion object {
        /**
         * Intent extra keys: createIntent writes them and onCreate reads them.
         */
        private const val COLLECTION_ID = "extra.collection.id"
        private const val COLLECTION_TITLE = "extra.collection.title"

        fun createIntent(context: Context, collectionId: String, title: String): Intent =
            Intent(context, ViewableListActivity::class.java)
                .putExtra(COLLECTION_ID, collectionId)
                .putExtra(COLLECTION_TITLE, title)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: CollectionPresenter
    /**
     * Grows with every page. The adapter is given this list and is told to refresh after each
     * append.
     */
    private val edges = mutableListOf<ViewableInterface.Edge?>()
    // The cursor of the next page; null while none is left or while it is being loaded.
    private var nextCursor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(COLLECTION_TITLE)
        recyclerView = RecyclerView(this)
        setContentView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Asks for the next page once scrolling down shows the last item
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as SmoothScrollGridAutofitLayoutManager).findLastVisibleItemPosition()
                // Clearing nextCursor before loading stops further scroll events from requesting
                // the same page again, and showCollection sets it afresh from the new page. With
                // 20 items loaded, reaching position 19 while scrolling down fires the request.
                if (dy > 0 && last == edges.size - 1) nextCursor?.let { nextCursor = null; presenter.loadData(it) }
            }
        })
        // A missing id extra becomes an empty string.
        presenter = CollectionPresenter(CollectionCallback(), intent.getStringExtra(COLLECTION_ID) ?: "", dataManager())
        // A null cursor asks for the first page.
        presenter.loadData(null)
    }

    override fun onDestroy() {
        // Ends the presenter's subscriptions before the activity goes.
        presenter.unsubscribe()
        super.onDestroy()
    }

    private fun showCollection(collection: BlockInterface.CollectionBlockInterface) {
        // The cursor is kept only when hasNextPage is exactly true. False or null ends paging.
        nextCursor = collection.viewables.pageInfo.endCursor.takeIf { collection.viewables.pageInfo.hasNextPage == true }
        // Each edge is rewrapped around its node. A null edge becomes an edge with a null node, so
        // every position keeps an entry.
        edges += collection.viewables.edges.orEmpty().map { ViewableInterface.Edge(it?.node) }
        // Once the first page has built the adapter, a refresh is all that is needed and the grid
        // setup below is skipped.
        recyclerView.adapter?.let { return it.notifyDataSetChanged() }
        // Only this exact typeName gets wide tiles; every other collection uses posters.
        val sixteenNine = collection.typeName == "SixteenNineCollection"
        // The item width in pixels, chosen by tile shape, is handed to the layout manager.
        recyclerView.layoutManager = SmoothScrollGridAutofitLayoutManager(
            this,
            resources.getDimensionPixelSize(if (sixteenNine) Dimens.start_sixteennine_item_width else Dimens.start_vod_item_width)
        )
        recyclerView.adapter = CuratedContentAdapter(
            edges,
            if (sixteenNine) ThumbnailType.SIXTEEN_NINE else ThumbnailType.POSTER
        )
    }

    private inner class CollectionCallback : BlockCallback {
        // The presenter reports an empty collection here.
        override fun onStart() = setContentView(TextView(this@ViewableListActivity).apply {
            gravity = Gravity.CENTER
            setLocalizedText(StringResourceIds.error_message_empty_state_message)
        })

        override fun onCollectionLoaded(collectionBlock: BlockInterface.CollectionBlockInterface) = showCollection(collectionBlock)

        override fun onCollectionUpdated(block: BlockInterface.CollectionBlockInterface) = showCollection(block)

        /**
         * This screen shows no loading progress.
         */
        override fun setLoading(loading: Boolean) {}

        /**
         * Failures are only logged, and the screen keeps whatever it already shows.
         */
        override fun onFailure(throwable: Throwable) = logError(throwable)

        override fun onLoadError(throwable: Throwable) = logError(throwable)
    }
}
