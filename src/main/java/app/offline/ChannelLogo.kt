/*
 * Draws a round, mostly opaque white backdrop that fills the given area. When a logo URL is
 * present, the image is drawn on top of the backdrop, centred and scaled to 72% of the width and
 * height.
 */
package app.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import image.ImageLoader

@Composable
fun ChannelLogo(
    logoUrl: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart  // ← بالا چپ
    ) {
        // Color is ARGB, so 0xB3 is the alpha over pure white.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xB3FFFFFF), shape = CircleShape)
        )

        // A null URL leaves only the circle.
        logoUrl?.let {
            Image(
                painter = ImageLoader.loadImage(it),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .fillMaxHeight(0.72f)
                    .align(Alignment.Center)
            )
        }
    }
}
