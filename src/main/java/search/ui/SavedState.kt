package search.ui

import search.section.SearchResultItem

/**
 * What the search screen keeps of a search to show it again: the query, the chosen type filter,
 * the fetched sections and whether more results can be loaded.
 */
data class SavedState(
    val query: String,
    val filterKeys: List<String>?,
    val results: List<SearchResultItem>,
    val hasMore: Boolean
)
