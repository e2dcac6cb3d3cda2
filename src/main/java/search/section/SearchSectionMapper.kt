/*
 * Turns a ViewableConnection into a SearchResultItem of the given type. Null edges give an empty
 * list with a new PageInfo; otherwise null edges and null nodes are dropped.
 */
package search.section

import com.bradatra.android.mamo.api.model.PageInfo
import com.bradatra.android.mamo.api.model.ViewableConnection

fun ViewableConnection.toSearchSection(type: ViewableType): SearchResultItem {
    val edges = edges
    return if (edges == null) {
        SearchResultItem(type, PageInfo(), mutableListOf())
    } else {
        SearchResultItem(type, pageInfo, edges.mapNotNull { it?.node }.toMutableList())
    }
}
