/*
 * Removes decorations at index 0 until none remain, since each removal shifts the rest down, then
 * adds one grid spacing decoration sized from the search grid padding dimension.
 */
package utils

import androidx.recyclerview.widget.RecyclerView
import app.core.GridSpacingItemDecoration
import app.resources2.Dimens

/**
 * Drops the list's item decorations, then gives a grid its spacing again, so setting a list up
 * anew does not stack decorations.
 */
fun RecyclerView.rebindItemDecorations(isGrid: Boolean) {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
    if (isGrid) {
        addItemDecoration(GridSpacingItemDecoration(resources.getDimension(Dimens.search_grid_padding_width)))
    }
}
