package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration constructor(
    private val spacing: Float
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Both casts throw if the list is not laid out by a GridLayoutManager.
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        val layoutManager = parent.layoutManager as GridLayoutManager
        val span = lp.spanSize
        val columnCount = layoutManager.spanCount

        // Integer division runs before toFloat. For example, 4 columns with span 1 and column 1
        // give a left gap of 0.75 spacing and a right gap of 0.5 spacing.
        val columnSpan = (columnCount / span).toFloat()
        val column = (lp.spanIndex / span).toFloat()

        val left = (columnSpan - column) / columnSpan * spacing
        val right = spacing * ((column + 1) / columnSpan)
        // The top gets full spacing only while lp.viewLayoutPosition is below the column count, and half after
        // that. The bottom is always half, so two adjacent rows add up to one spacing.
        val top = if (lp.viewLayoutPosition < columnCount) {
            spacing
        } else {
            spacing / 2
        }

        outRect.left = left.toInt()
        outRect.right = right.toInt()
        outRect.top = top.toInt()
        outRect.bottom = spacing.toInt() / 2
    }
}
