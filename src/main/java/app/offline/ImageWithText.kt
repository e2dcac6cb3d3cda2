/*
 * Layers a text badge over a drawable. Both are centered in a box that takes its width from the
 * image.
 */
package app.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import app.vod.AvailabilityTv

/**
 * Creates an image with text on top of it
 */

@Composable
fun ImageWithTextInsideIt(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    color : Long
){
    // With IntrinsicSize.Min, the box is as wide as its content's minimum intrinsic width. The
    // inner fraction below is measured against that width.
    Box(modifier = modifier.width(IntrinsicSize.Min), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(iconRes), contentDescription = "",
            modifier = Modifier
                .wrapContentSize(),
            contentScale = ContentScale.Crop
        )
        // The text area is 0.75 of the outer width: a 120dp-wide image leaves 90dp for the text.
        Box(modifier = Modifier.fillMaxWidth(0.75f), contentAlignment = Alignment.Center){
            // The Long is read as an ARGB value by Color(Long).
            AvailabilityTv(text, color = Color(color))

        }
    }

}
