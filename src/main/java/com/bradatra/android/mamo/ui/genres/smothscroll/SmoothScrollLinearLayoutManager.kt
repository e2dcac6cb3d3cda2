/*
 * Vertical-only linear layout manager whose scrollbar extent, offset and range come from a
 * HeightTracker rather than from LinearLayoutManager's own computation. The tracker receives the
 * adapter on each adapter change and the RecyclerView on attach, and the scroll-metric overrides
 * read their values from it.
 */
package com.bradatra.android.mamo.ui.genres.smothscroll

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.scroll.HeightTracker

class SmoothScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {


    private val smoothScrollHelper = HeightTracker(this)

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        return smoothScrollHelper.getRecyclerHeight()
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        return smoothScrollHelper.getScrolledOffset()
    }

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        return smoothScrollHelper.getCachedTotalHeight()
    }

    override fun setOrientation(orientation: Int) {
        // Any orientation other than VERTICAL throws, because only the vertical scroll metrics are
        // overridden.
        if (orientation != VERTICAL) throw RuntimeException("Horizontal orientation is not supported")
        super.setOrientation(orientation)
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        smoothScrollHelper.adapter = newAdapter
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        smoothScrollHelper.setRecyclerView(view)
    }

    override fun isAutoMeasureEnabled(): Boolean = false

}
