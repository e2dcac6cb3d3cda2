package image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import locals.LocalConfigSource

@Composable
fun loadImage(url: String, fill: Boolean = true, width: Dp = 0.dp, height: Dp = 0.dp): Painter {
    val context = LocalContext.current
    val config = LocalConfigSource.current
    val density = LocalDensity.current
    val hasWidth = width > 0.dp
    val hasHeight = height > 0.dp
    // Resize parameters are appended only when both dimensions are positive; if either is zero the
    // URL is used as given. For example, 100dp by 50dp at density 2 gives "?width=200&height=100".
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
    // The requested size matches the pixel values in the URL when both dimensions are set. The
    // same placeholder color is used for the loading and error drawables, and fill selects between
    // filling and fitting the bounds.
    val placeholder = ColorPainter(Color(config.config.primaryTint3ThemeColor()))
    var painter by remember(imageUrl) { mutableStateOf<Painter>(placeholder) }
    DisposableEffect(imageUrl, fill) {
        val target = object : CustomTarget<Bitmap>(
            if (hasWidth && hasHeight) with(density) { width.toPx().toInt() } else Target.SIZE_ORIGINAL,
            if (hasWidth && hasHeight) with(density) { height.toPx().toInt() } else Target.SIZE_ORIGINAL
        ) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                painter = BitmapPainter(resource.asImageBitmap())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                painter = placeholder
            }

            override fun onLoadCleared(placeholderDrawable: Drawable?) {
                painter = placeholder
            }
        }
        Glide.with(context).asBitmap().load(imageUrl)
            .let { if (fill) it.centerCrop() else it.fitCenter() }
            .into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    return painter
}

/** loadImage in the static form that some items call it in. */
object ImageLoader {
    @Composable
    fun loadImage(url: String, fill: Boolean = true, width: Dp = 0.dp, height: Dp = 0.dp): Painter =
        image.loadImage(url, fill, width, height)
}
