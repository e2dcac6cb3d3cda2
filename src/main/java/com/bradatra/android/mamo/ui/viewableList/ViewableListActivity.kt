package com.bradatra.android.mamo.ui.viewableList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.blocks.BlockCallback
import app.cast.BaseCastActivity
import app.curated.CuratedContentAdapter
import app.resources2.Dimens
import app.text.logError
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.ThumbnailType
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollGridAutofitLayoutManager
import extensions.dataManager

/**
 * The "see all" screen of a start page row: every item of the row's collection in a grid, in
 * sixteen-nine tiles for a sixteen-nine collection and in posters otherwise, under the row's title.
 */
class ViewableListActivity : BaseCastActivity() {

    companion object {
        private const val COLLECTION_ID = "extra.collection.id"
        private const val COLLECTION_TITLE = "extra.collection.title"

        fun createIntent(context: Context, collectionId: String, title: String): Intent =
            Intent(context, ViewableListActivity::class.java)
                .putExtra(COLLECTION_ID, collectionId)
                .putExtra(COLLECTION_TITLE, title)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var presenter: CollectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(COLLECTION_TITLE)
        recyclerView = RecyclerView(this)
        setContentView(recyclerView)
        presenter = CollectionPresenter(CollectionCallback(), intent.getStringExtra(COLLECTION_ID) ?: "", dataManager())
        presenter.loadData(null)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    private fun showCollection(collection: BlockInterface.CollectionBlockInterface) {
        val sixteenNine = collection.typeName == "SixteenNineCollection"
        recyclerView.layoutManager = SmoothScrollGridAutofitLayoutManager(
            this,
            resources.getDimensionPixelSize(if (sixteenNine) Dimens.start_sixteennine_item_width else Dimens.start_vod_item_width)
        )
        recyclerView.adapter = CuratedContentAdapter(
            collection.viewables.edges.orEmpty(),
            if (sixteenNine) ThumbnailType.SIXTEEN_NINE else ThumbnailType.POSTER
        )
    }

    private inner class CollectionCallback : BlockCallback {
        override fun onStart() {}

        override fun onCollectionLoaded(collectionBlock: BlockInterface.CollectionBlockInterface) = showCollection(collectionBlock)

        override fun onCollectionUpdated(block: BlockInterface.CollectionBlockInterface) = showCollection(block)

        override fun setLoading(loading: Boolean) {}

        override fun onFailure(throwable: Throwable) = logError(throwable)

        override fun onLoadError(throwable: Throwable) = logError(throwable)
    }
}
