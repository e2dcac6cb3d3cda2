/*
 * Fetches a start page through the metadata service as a flow and skips consecutive equal
 * responses. Each remaining response is mapped into filtered blocks plus a next-page cursor.
 */
package app.startpage

import com.bradatra.android.mamo.api.DataManager
import com.bradatra.android.mamo.api.model.BlockConnection
import com.bradatra.android.mamo.api.util.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class StartPageRepository(
    private val dataManager: DataManager,
    private val filterBlockInterfaceUseCase: BlockFilter,
) {
    /**
     * Asks for twice PAGE_SIZE, which is 16 blocks per request before filtering.
     */
    fun fetchStartPage(
        identifier: String,
        firstPageOnly: Boolean,
        cursor: String?,
    ): Flow<RefreshDataValue> =
        dataManager.metaDataService.getStartPage(
            identifier,
            firstPageOnly,
            PAGE_SIZE * 2,
            cursor,
        ).asFlow()
        .distinctUntilChanged()
        .transform(firstPageOnly)


    /**
     * A hasNextPage of null or false both clear the cursor, so a null endCursor marks the last
     * page.
     */
    private fun Flow<BlockConnection>.transform(firstPageOnly: Boolean): Flow<RefreshDataValue> = flow {
        collect { value ->
            val endCursor = if (value.pageInfo.hasNextPage == true)
                value.pageInfo.endCursor
            else
                null

            // A null edges list becomes an empty list before filtering, and a null filter result
            // becomes an empty list as well.
            val blocks =
                filterBlockInterfaceUseCase.filterBlocks(value.edges?.map {
                    it.node
                } ?: emptyList(), firstPageOnly)
                    ?: emptyList()
            emit(RefreshDataValue(blocks, endCursor))
        }
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}
