/*
 * Grid layout manager that picks its column count from a fixed column width and takes its vertical
 * scrollbar extent, offset and range from a HeightTracker. The constructor resolves the width and
 * marks the span count as pending. The first layout pass with a non-zero size divides the usable
 * space by that width, sets the span count and clears the flag. Adapter changes and window
 * attachment are passed on to the tracker, which the three scroll-metric overrides then read.
 */
package com.bradatra.android.mamo.ui.genres.smothscroll

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.scroll.HeightTracker

class SmoothScrollGridAutofitLayoutManager(context: Context, columnWidth: Int) : GridLayoutManager(context, 1) {

    private var spanWidth = 0
    /**
     * Stays true until a layout pass with a measured size applies the span count; setSpanWidth
     * sets it again when the width changes.
     */
    private var pendingSpanUpdate = true
    private val defaultSpanWidthDp = 48f
    private val smoothScrollHelper = HeightTracker(this)

    init {
        val resolvedWidth = resolveSpanWidth(context, columnWidth)
        setSpanWidth(resolvedWidth)
    }

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        return smoothScrollHelper.getRecyclerHeight()
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return smoothScrollHelper.getScrolledOffset()
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return smoothScrollHelper.getCachedTotalHeight()
    }
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        smoothScrollHelper.adapter = newAdapter
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        smoothScrollHelper.setRecyclerView(view)
    }

    /**
     * With auto-measure off, RecyclerView sizes itself through onMeasure instead of running a
     * layout pass to measure its children.
     */
    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Span count is derived from the available space once the view has a size
        if (pendingSpanUpdate && spanWidth > 0 && width > 0 && height > 0) {
            val availableSpace = if (orientation == RecyclerView.VERTICAL) {
                width - paddingRight - paddingLeft
            } else {
                height - paddingTop - paddingBottom
            }
            // Example: a width of 1080 px minus 16 px padding on each side leaves 1048, and with a
            // span width of 144 px integer division gives 7 columns; a span width wider than the
            // space still gives 1.
            val spanCount = maxOf(1, availableSpace / spanWidth)
            setSpanCount(spanCount)
            pendingSpanUpdate = false
        }
        super.onLayoutChildren(recycler, state)
    }

    private fun resolveSpanWidth(context: Context, columnWidth: Int): Int {
        return if (columnWidth > 0) {
            columnWidth
        } else {
            // A non-positive columnWidth falls back to 48 dp converted to pixels at the display
            // density, with toInt dropping the fraction.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                defaultSpanWidthDp,
                context.resources.displayMetrics
            ).toInt()
        }
    }

    private fun setSpanWidth(newSpanWidth: Int) {
        // Ignores non-positive or unchanged widths, so a redundant call does not force the span
        // count to be recomputed.
        if (newSpanWidth > 0 && newSpanWidth != spanWidth) {
            spanWidth = newSpanWidth
            pendingSpanUpdate = true
        }
    }
    
}
