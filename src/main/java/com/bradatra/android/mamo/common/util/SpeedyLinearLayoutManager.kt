/*
 * Replaces the smooth scroller of a linear RecyclerView layout with one whose time per pixel is
 * set from screen density. Each smoothScrollToPosition call builds a fresh scroller aimed at the
 * requested position and starts it.
 */
package com.bradatra.android.mamo.common.util

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is built for every call; state is not consulted, and startSmoothScroll
        // takes over from any scroll already running.
        val smoothScroller = SpeedySmoothScroller(recyclerView.context)

        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }

    private class SpeedySmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
            // The !! turns a null vector from the parent class into an exception.
            return super.computeScrollVectorForPosition(targetPosition)!!
        }

        /**
         * At 160 dpi this gives 6.5 / 160 ≈ 0.041 ms per pixel, so a 1,000-pixel distance takes
         * about 41 ms at that rate.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel fall as density rises; at 420 dpi this gives about 0.0155 ms
            // per pixel.
            return 6.5f / (displayMetrics.densityDpi)
        }
    }
}
