/*
 * Adds a margin from Dimens.watchlist_item_genres_margin_top on all four sides of each item,
 * except that the item at adapter position 0 gets no top margin.
 */
package com.bradatra.android.mamo.ui.viewableList

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Dimens

class ItemSpacingDecoration(val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // Resolved on every call through the RecyclerView given to the constructor, not through
        // parent.
        val viewMargin = recyclerView.resources.getDimensionPixelSize(Dimens.watchlist_item_genres_margin_top)

        // With a margin of 8px, position 0 gets (8, 0, 8, 8) and later items get (8, 8, 8, 8), so
        // neighbouring items end up 16px apart.
        if (parent.getChildAdapterPosition(view) != 0) { // skip first item
            outRect.set(
                viewMargin,
                viewMargin,
                viewMargin,
                viewMargin
            )
        } else {

            outRect.set(
                viewMargin,
                0,
                viewMargin,
                viewMargin
            )
        }
    }
}
