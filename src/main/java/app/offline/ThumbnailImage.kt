/*
 * Shows an image of the given width and height loaded from a URL. When the URL is null, it shows a
 * box of the same size filled with the configured primary color instead. In both branches the
 * caller's modifier is applied first and the size is added after it.
 */
package app.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import image.loadImage
import locals.LocalConfigSource

@Composable
fun ViewItemImage(
    imageUrl: String?,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    val partnerColorConfiguration = LocalConfigSource.current
    if (imageUrl != null) {
        // The same width and height go both to loadImage and to the size modifier.
        Image(
            painter = loadImage(
                url = imageUrl,
                width = width,
                height = height
            ),
            contentDescription = "",
            modifier = modifier.size(width = width, height = height)
        )
    } else {
        // Without an image URL, a box in the partner color fills the space
        Box(
            modifier = modifier
                .background(
                    color = Color(partnerColorConfiguration.config.primaryColor())
                )
                .size(
                    width = width,
                    height = height
                )
        )
    }
}
