/*
 * Works out grid image sizes and column counts from the screen width and dimension resources, and
 * tints drawables on old and new API levels. One grid cell is an image width plus the grid
 * padding. getGridItemDimensions takes the sixteennine or search-result image size and passes it
 * to calculateGridImageSize, which fits whole cells across the screen and gives each image a share
 * of the leftover width. getGridColumnCount uses the same cell width but returns only the count.
 */
package app.launcher

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Dimens

fun getGridItemDimensions(view: RecyclerView, isSixteenNine: Boolean = false): Pair<Int, Int> {
    val resources = view.context.resources
    val context = view.context
    val imageWidth = if (isSixteenNine) {
        resources.getDimension(Dimens.sixteennine_item_image_width)
    } else {
        resources.getDimension(Dimens.search_result_image_width)
    }
    val imageHeight = if (isSixteenNine) {
        resources.getDimension(Dimens.sixteennine_item_image_height)
    } else {
        resources.getDimension(Dimens.search_result_image_height)
    }

    return calculateGridImageSize(context, imageWidth, imageHeight)
}

// Spreads the space left over by the columns across the images, keeping their aspect ratio.
private fun calculateGridImageSize(context: Context, imageWidth: Float, imageHeight: Float): Pair<Int, Int> {
    val imageCellWidth = context.resources.getDimension(Dimens.search_grid_padding_width) + imageWidth
    // The float division is truncated, so only whole cells count: on a 1080 px screen with 300 px
    // images and 20 px padding, a cell is 320 and the count is 3.
    val columnCount = (context.resources.displayMetrics.widthPixels / imageCellWidth).toInt()
    // Continuing the example with 8 px item padding gives (1080 - 960 - 12) / 3 = 36 extra px per
    // image, so the width becomes 336.
    val imageHorizontalPadding = (context.resources.displayMetrics.widthPixels -
            (imageCellWidth * columnCount) -
            ((1.5 * context.resources.getDimension(Dimens.search_result_item_padding)))) / columnCount

    // The height grows by the same ratio, so a 200 px tall image gets 200 + (200 / 300) * 36 =
    // 224.
    return Pair((imageWidth + imageHorizontalPadding).toInt(),
        (imageHeight + ((imageHeight / imageWidth) * imageHorizontalPadding)).toInt())
}

fun getGridColumnCount(view: RecyclerView, isSixteenNine: Boolean = false): Int {
    val screenWidth = view.context.resources.displayMetrics.widthPixels
    // These are resource ids, not sizes. getGridCellWidth resolves them.
    val imageWidth = if (isSixteenNine) {
        Dimens.sixteennine_item_image_width
    } else {
        Dimens.search_result_image_width
    }
    val iconWidth = getGridCellWidth(view, imageWidth)
    // The Int width divided by the Float cell width gives a Float, which toInt truncates.
    val columnCount = screenWidth / iconWidth

    return columnCount.toInt()
}

private fun getGridCellWidth(view: RecyclerView, imageWidth: Int): Float {
    val resources = view.context.resources
    return resources.getDimension(imageWidth) + resources.getDimension(Dimens.search_grid_padding_width)
}

fun tintDrawable(drawable: Drawable, color: Int) {
    // BlendModeColorFilter exists only from API 29. Older versions use the deprecated PorterDuff
    // form. SRC_IN keeps the drawable's alpha and replaces its colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        @Suppress("DEPRECATION")
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
