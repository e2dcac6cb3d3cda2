/*
 * Spaces items in a linear RecyclerView so the first and last items can sit centered in the
 * container. Edge items get an outer inset of half the container minus half the item. Every other
 * side gets the fixed spacing. The orientation value decides whether the insets apply to left and
 * right or to top and bottom.
 */
package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration constructor(
    private val containerSize: Int,
    private val itemSize: Int,
    private val spacing: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        // With no adapter, lastItem is false, so the last edge gets plain spacing.
        val lastItem = adapter?.let {
            val count = it.itemCount
            parent.getChildAdapterPosition(view) == (count - 1)
        } ?: false

        val firstItem = parent.getChildAdapterPosition(view) == 0

        when (orientation) {
            LinearLayoutManager.HORIZONTAL -> {
                outRect.left = if (firstItem) {
                    // The inset uses integer division. A 1000 container with a 300 item gives 500
                    // - 150 = 350, which centers the first item. An item larger than the container
                    // gives a negative inset.
                    containerSize / 2 - itemSize / 2
                } else {
                    // Inner edges each get spacing, so two neighbours end up 2 * spacing apart.
                    spacing
                }

                outRect.right = if (lastItem) {
                    containerSize / 2 - itemSize / 2
                } else {
                    spacing
                }
            }

            LinearLayoutManager.VERTICAL -> {
                // A single item is both first and last, so both of its edges get the centering
                // inset.
                outRect.top = if (firstItem) {
                    containerSize / 2 - itemSize / 2
                } else {
                    spacing
                }

                outRect.bottom = if (lastItem) {
                    containerSize / 2 - itemSize / 2
                } else {
                    spacing
                }
            }
        }
    }
}
