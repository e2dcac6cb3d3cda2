/*
 * Estimates a RecyclerView's content height and scroll offset. Each query first stores the heights
 * of the children laid out right now, keyed by adapter item id, then sums the stored heights while
 * walking the positions. Items never laid out count as zero. setRecyclerView supplies the view
 * holders that the offset needs, and the layout manager's type sets the walk step.
 */
package app.ui.scroll

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollGridAutofitLayoutManager
import com.bradatra.android.mamo.ui.genres.smothscroll.SmoothScrollLinearLayoutManager

class HeightTracker(val layoutManager: LinearLayoutManager) {
    private var recyclerView: RecyclerView? = null
    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
        }

    /**
     * Keyed by item id, not position; an adapter without stable ids returns NO_ID for every item,
     * so all items share one entry.
     */
    private val itemHeights: MutableMap<Any?, Int> = mutableMapOf()
    /**
     * Zero means not yet computed; once set, it is never cleared here.
     */
    private var cachedTotalHeight = 0

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.adapter = recyclerView.adapter
    }

    fun getTotalHeight(): Int {
        recordVisibleHeights()
        var totalHeight = 0
        adapter?.let {
            var i = 0
            while (i < it.itemCount) {
                totalHeight += itemHeights[it.getItemId(i)] ?: 0
                i = nextPosition(i)
            }
        }
        return totalHeight
    }

    fun getRecyclerHeight(): Int = recyclerView?.height ?: 0

    fun getScrolledOffset(): Int {
        recordVisibleHeights()
        var offset = 0
        adapter?.let {
            val last = layoutManager.findLastVisibleItemPosition()
            var heightsAbove = 0
            var i = 0
            while (i < last) {
                heightsAbove += itemHeights[it.getItemId(i)] ?: 0
                i = nextPosition(i)
            }
            val lastView = recyclerView?.findViewHolderForAdapterPosition(last)
            lastView?.let {
                val rect = Rect()
                it.itemView.getGlobalVisibleRect(rect)
                val hiddenLastHeight = it.itemView.height - rect.height()
                // Heights above the last visible item plus its clipped part: 300 px above and a
                // 100 px item with 40 px visible gives 340.
                offset = heightsAbove + hiddenLastHeight
            }
        }
        return offset
    }

    fun getCachedTotalHeight(): Int {
        // A real total of zero is computed again on each call.
        if (cachedTotalHeight == 0) {
            cachedTotalHeight = getTotalHeight()
        }
        return cachedTotalHeight
    }

    private fun recordVisibleHeights() {
        val adapter = adapter ?: return
        for (index in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(index) ?: continue
            val position = layoutManager.getPosition(child)
            // Skips children whose position falls outside the adapter's range, such as views with
            // no valid position.
            if (position in 0 until adapter.itemCount) {
                itemHeights[adapter.getItemId(position)] = child.height
            }
        }
    }

    private fun nextPosition(from: Int): Int {
        layoutManager.run {
            return when (this) {
                is SmoothScrollLinearLayoutManager -> from + 1
                // Single-span items share a row, so the whole row is skipped at once
                is SmoothScrollGridAutofitLayoutManager -> if (spanSizeLookup.getSpanSize(from) == 1) from + spanCount else from + 1
                else -> TODO("Only supported in ${SmoothScrollLinearLayoutManager::class.java.simpleName} and ${SmoothScrollGridAutofitLayoutManager::class.java.simpleName}")
            }
        }
    }
}
