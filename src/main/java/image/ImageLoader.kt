package image

import android.graphics.drawable.ColorDrawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import p5.i_2
import app.playback.CompositionLocals
import z5.b_2
import z5.g_2
import z5.h_2

@Composable
fun loadImage(url: String, fill: Boolean = true, width: Dp = 0.dp, height: Dp = 0.dp): Painter {
    val context = LocalContext.current
    val config = CompositionLocals.localConfig().current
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
    val request = y5.g_2.a_2(context)
        .b(imageUrl)
        .m(
            if (hasWidth && hasHeight) {
                b_2.a(with(density) { width.toPx().toInt() }, with(density) { height.toPx().toInt() })
            } else {
                h_2.d
            }
        )
        .e(ColorDrawable(config.config.placeholderColor))
        .d(ColorDrawable(config.config.placeholderColor))
        .l(if (fill) g_2.FILL else g_2.FIT)
        .a()
    return i_2.a(request)
}
