/*
 * Shows a 50dp square image that loadImage fetches from the given URL, with an empty content
 * description.
 */
package app.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import image.loadImage

@Composable
internal fun RowContentImage(imageUrl: String) {
    Image(
        painter = loadImage(imageUrl),
        contentDescription = "",
        modifier = Modifier.size(50.dp)
    )
}
