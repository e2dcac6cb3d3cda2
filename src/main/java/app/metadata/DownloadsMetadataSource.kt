/*
 * Reads downloaded assets from the download manager and turns each one into a movie, show or
 * program viewable. It serves them either as a single lookup by id or as one collection block.
 * Both public methods read the asset list when they are called. Only the emission, and for
 * getAllDownloads the conversion, runs on the io scheduler.
 */
package app.metadata

import android.content.Context
import com.bradatra.android.mamo.R
import com.bradatra.android.downloader.BradatraDownloadManager
import com.bradatra.android.downloader.database.DownloadedAsset
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.PageInfo
import com.bradatra.android.mamo.api.model.ViewableConnection
import com.bradatra.android.mamo.api.model.ViewableEdge
import com.bradatra.android.mamo.api.model.ViewableInterface
import app.media.movie
import app.media.program
import app.media.show
import rx.Observable
import app.localization.getStringByResourceId
import rx.schedulers.Schedulers

class DownloadsMetadataSource(context: Context) {

    /**
     * Resolved once at construction and reused for every collection block.
     */
    private val sectionTitle: String =
        context.getStringByResourceId(R.string.downloads_section_title)

    private val downloadManager: BradatraDownloadManager =
        BradatraDownloadManager(context, true)

    /**
     * Converts every asset and scans them at call time on the caller's thread, keeping the first
     * match by id. The result is empty when the manager returns null or no id matches.
     */
    fun getDownloadedViewable(viewableId: String): Observable<ViewableInterface> =
        downloadManager.getAllDownloadedAssets()?.toViewables()
            ?.find { it.bradatraId == viewableId }
            ?.let { viewable -> Observable.fromCallable { viewable } }
            ?.subscribeOn(Schedulers.io())
            ?: Observable.empty()

    fun getAllDownloads(): Observable<BlockInterface.CollectionBlockInterface> {
        // A null asset list yields an empty observable, so no collection block is emitted.
        val assets = downloadManager.getAllDownloadedAssets() ?: return Observable.empty()
        return Observable.fromCallable { assets.toList().toViewables() }
            .map { it.toCollectionBlock() }
            .subscribeOn(Schedulers.io())
    }

    private fun List<ViewableInterface>.toCollectionBlock() =
        buildCollection(this)

    // Picks the viewable type from the type name, or from the serialized metadata when no type name is stored.
    private fun List<DownloadedAsset>.toViewables(): List<ViewableInterface> {
        // filterNotNull drops any asset whose chosen movie, show or program conversion yields
        // null.
        return this.map { asset ->
            when {
                // Without a type name, an asset with no metadata defaults to movie. Otherwise the
                // lowercased metadata is searched for an exact, space-free __typename. Show is
                // checked before movie, and anything else becomes program. A stored type name that
                // is not show, movie or program defaults to movie.
                asset.typeName.isNullOrEmpty() ->
                    when {
                        asset.serializedMetadata.isNullOrEmpty() ->
                            asset.movie

                        asset.serializedMetadata.lowercase().contains("\"__typename\":\"show\"") ->
                            asset.show

                        asset.serializedMetadata.lowercase().contains("\"__typename\":\"movie\"") ->
                            asset.movie

                        else -> asset.program
                    }

                else ->
                    when (asset.typeName.lowercase()) {
                        "show" -> asset.show
                        "movie" -> asset.movie
                        "program" -> asset.program
                        else -> asset.movie
                    }
            }
        }.filterNotNull()
    }

    /**
     * distinctBy keeps only the first viewable for each id. Each edge has an empty cursor and the
     * page info is the default one.
     */
    private fun buildCollection(
        downloads: List<ViewableInterface>
    ): BlockInterface.CollectionBlockInterface =
        BlockInterface.CollectionBlockInterface.DownloadedCollection(
            "Download",
            "",
            "downloads",
            sectionTitle,
            viewables = ViewableConnection(
                PageInfo(),
                downloads
                    .distinctBy { it.bradatraId }
                    .map { viewable ->
                        ViewableEdge("", viewable)
                    }
            )
        )

    companion object
}
