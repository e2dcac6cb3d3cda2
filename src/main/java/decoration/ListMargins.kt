/*
 * Spaces the items of a horizontal RecyclerView, mirroring the left and right insets for
 * right-to-left layouts.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Margins of a horizontal list: the first item keeps the margin from the list's start edge and
 * every item the margin after it, on the side that reading direction puts first or last.
 */
class ListMargins(private val isRtl: Boolean, private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With margin 16, the first item gets 16 on both sides and every other item gets 16 only
        // after it: left to right that is (0,0,16,0), right to left (16,0,0,0).
        val start = if (parent.getChildAdapterPosition(view) == 0) margin else 0
        if (isRtl) {
            outRect.set(margin, 0, start, 0)
        } else {
            outRect.set(start, 0, margin, 0)
        }
    }
}
