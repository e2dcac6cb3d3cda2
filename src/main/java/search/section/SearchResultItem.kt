/*
 * Holds one search section of a single viewable type, with a pageInfo that can be replaced and a
 * mutable viewables list; toString labels it SearchSection.
 */
package search.section

import com.bradatra.android.mamo.api.model.PageInfo
import com.bradatra.android.mamo.api.model.ViewableInterface

data class SearchResultItem(
    val type: ViewableType,
    var pageInfo: PageInfo,
    val viewables: MutableList<ViewableInterface>
) {
    override fun toString(): String {
        return "SearchSection(type=$type, pageInfo=$pageInfo, viewables=$viewables)"
    }
}
