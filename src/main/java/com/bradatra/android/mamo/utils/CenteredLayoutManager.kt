/*
 * Makes smooth scrolls in a RecyclerView stop with the target item centered in the visible area
 * instead of only bringing it into view. smoothScrollToPosition builds an inner scroller and
 * starts it, and the scroller measures the distance that lines up the item's midpoint with the
 * container's midpoint.
 */
package com.bradatra.android.mamo.utils

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 1)
class CenteredLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = CenteredSmoothScroller(recyclerView.context)
        // Negative positions are ignored, so the scroller is built but never started.
        if (position < 0) return
        smoothScroller.setTargetPosition(position)
        startSmoothScroll(smoothScroller)
    }

    inner class CenteredSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Calculate the distance needed to center the item
            val itemCenter = viewStart + (viewEnd - viewStart) / 2
            val containerCenter = boxStart + (boxEnd - boxStart) / 2
            // For a view spanning 100..300 (center 200) in a box spanning 0..1000 (center 500),
            // this returns 300, the offset that moves the item's center onto the box's center;
            // snapPreference is not used, so the item is centered whatever the scroll direction.
            return containerCenter - itemCenter
        }
    }
}
