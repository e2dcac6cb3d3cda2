/*
 * Builds a Coil image painter for Compose. When both a width and a height are given, it asks the
 * server for a resized image and decodes it at that size.
 */
package image

import android.graphics.drawable.ColorDrawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import locals.LocalConfigSource

@Composable
fun loadImage(url: String, fill: Boolean = true, width: Dp = 0.dp, height: Dp = 0.dp): Painter {
    val context = LocalContext.current
    val config = LocalConfigSource.current
    val density = LocalDensity.current
    val hasWidth = width > 0.dp
    val hasHeight = height > 0.dp
    // With 100.dp by 150.dp at density 2.0, url u becomes u?width=200&height=300; if either
    // dimension is zero the url is left unchanged.
    val imageUrl = with(density) {
        val imageWidth = width.toPx().toInt()
        val imageHeight = height.toPx().toInt()
        val resizedUrl = if (hasWidth && hasHeight) {
            "$url?width=$imageWidth&height=$imageHeight"
        } else {
            url
        }
        resizedUrl
    }
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .size(
            if (hasWidth && hasHeight) {
                // The decode size matches the pixel size sent in the url, while Size.ORIGINAL
                // keeps the image's own dimensions.
                Size(with(density) { width.toPx().toInt() }, with(density) { height.toPx().toInt() })
            } else {
                Size.ORIGINAL
            }
        )
        .placeholder(ColorDrawable(config.config.primaryTint3ThemeColor()))
        .error(ColorDrawable(config.config.primaryTint3ThemeColor()))
        .scale(if (fill) Scale.FILL else Scale.FIT)
        .build()
    return rememberAsyncImagePainter(request)
}

/** loadImage in the static form that some items call it in. */
object ImageLoader {
    /**
     * Qualified with the package because an unqualified loadImage here would resolve to this
     * member and call itself.
     */
    @Composable
    fun loadImage(url: String, fill: Boolean = true, width: Dp = 0.dp, height: Dp = 0.dp): Painter =
        image.loadImage(url, fill, width, height)
}
