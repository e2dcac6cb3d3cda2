/*
 * Implements MetadataService by passing almost every call straight to queryService, and brings in
 * locally downloaded content in three places. Viewable lookups fall back to the downloaded copy
 * when the remote call errors. The native start page gets a downloads collection appended after
 * its last page. The collection id "downloads" is served only from downloadsSource.
 */
package app.metadata

import android.content.Context
import com.bradatra.android.mamo.api.QueryService
import com.bradatra.android.mamo.api.data.MetadataService
import com.bradatra.android.mamo.api.model.BlockConnection
import com.bradatra.android.mamo.api.model.BlockEdge
import com.bradatra.android.mamo.api.model.BlockInterface
import com.bradatra.android.mamo.api.model.PageInfo
import rx.Observable

class DownloadAwareMetadataService(
    private val queryService: QueryService,
    context: Context,
    private val downloadsSource: DownloadsMetadataSource = DownloadsMetadataSource(context)
) : MetadataService {

    // Falls back to the downloaded copy when the remote lookup fails; with none, the lookup's error stands.
    override fun getViewable(bradatraId: String, date: String?) =
        queryService.getViewable(bradatraId, date)
            .onErrorResumeNext { e -> downloadsSource.getDownloadedViewable(bradatraId).switchIfEmpty(Observable.error(e)) }

    /**
     * Passes a null date, so this overload gets the same downloaded-copy fallback as the dated
     * one.
     */
    override fun getViewable(bradatraId: String) =
        getViewable(bradatraId, null)

    override fun getChannelWithBroadcastById(channelId: String, broadcastId: String) =
        queryService.getChannelWithBroadcastById(channelId, broadcastId)

    /**
     * Uses getViewable with the given date and the same fallback. If no downloaded copy matches,
     * switchIfEmpty re-emits the original error e, so callers still see the remote failure.
     */
    override fun getDayScheduleViewable(bradatraId: String, date: String) =
        queryService.getViewable(bradatraId, date)
            .onErrorResumeNext { e -> downloadsSource.getDownloadedViewable(bradatraId).switchIfEmpty(Observable.error(e)) }

    override fun getEpgData(days: Int?, broadcastId: String?, date: String) =
        queryService.getEpgData(days, broadcastId, date)

    override fun getStartPage(
        bradatraId: String,
        native: Boolean,
        first: Int?,
        after: String?
    ): Observable<BlockConnection> = if (native) {
        // A remote failure is replaced with an empty connection, so the downloads block can still
        // be shown offline. zip pairs the first emission of each source. When getAllDownloads is
        // empty, zip completes without emitting a page.
        Observable.zip(
            queryService.getStartPageBlocks(bradatraId, first, after)
                .onErrorResumeNext(Observable.just(BlockConnection(PageInfo(), emptyList()))),
            downloadsSource.getAllDownloads(),
            { connection, block -> AppendCollectionBlock(connection, block) }
        )
    } else {
        // Non-native start pages get neither the downloads block nor an error fallback.
        queryService.getStartPageBlocks(bradatraId, first, after)
    }

    override fun getZapChannels() =
        queryService.getZapChannels()

    override fun getZapChannelsCollection(collectionId: String) =
        queryService.getZapChannelsCollection(collectionId)

    override fun search(query: String, type: String, first: Int, after: String?) =
        queryService.search(query, type, first, after)

    override fun getResellerBranding() =
        queryService.resellerBranding()

    /**
     * "downloads" matches the id that buildCollection gives the downloads block. For that id,
     * includeDownloads, first and after are ignored.
     */
    override fun getCollection(bradatraId: String, includeDownloads: Boolean?, first: Int?, after: String?): Observable<BlockInterface.CollectionBlockInterface> =
        when (bradatraId) {
            "downloads" -> downloadsSource.getAllDownloads()
            else -> queryService.getCollection(bradatraId, includeDownloads, first, after)
        }

    override fun buyOffer(offerId: String, receiptUrl: String?) =
        queryService.buyOffer(offerId, receiptUrl)

    override fun getEntitlements() =
        queryService.entitlements()

    override fun addToMyList(viewableId: String) =
        queryService.addToMyList(viewableId)

    override fun removeFromMyList(viewableId: String) =
        queryService.removeFromMyList(viewableId)

    override fun deleteUserAccount(clientMutationId: String) =
        queryService.deleteUserAccount(clientMutationId)

    override fun getUserChannels(hideSubscriptions: Boolean) =
        queryService.getUserChannels(hideSubscriptions)

    // Appends the downloads collection once the last page of blocks has been reached.
    private object AppendCollectionBlock :
        Function2<BlockConnection, BlockInterface.CollectionBlockInterface, BlockConnection> {

        // Mutates p1 in place and returns it. Pages that report a next page pass through
        // unchanged. For example, page one with hasNextPage true is untouched, and the final page,
        // with false or null, gains one edge holding the downloads block.
        override fun invoke(p1: BlockConnection, p2: BlockInterface.CollectionBlockInterface): BlockConnection =
            when (p1.pageInfo.hasNextPage) {
                // A missing hasNextPage counts as the last page.
                null, false -> {
                    p1.apply {
                        if (edges == null) {
                            edges = mutableListOf()
                        }

                        // Copies into a new mutable list before adding, so the list that edges
                        // held before is not itself modified. The new edge has a null cursor.
                        edges = edges?.toMutableList()?.apply {
                            add(BlockEdge(null, p2))
                        }
                    }
                }

                else -> p1
            }
    }
}
