/*
 * Turns Compose inputs into image request values: raw data becomes a remembered ImageRequest and a
 * ContentScale becomes a Scale, next to fixed zero constraints and an original-size resolver.
 */
package imageui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import image.params.Scale
import image.params.SizeResolver
import image.request.ImageRequest

internal val zeroConstraints = Constraints.fixed(width = 0, height = 0)
internal val defaultParams = SizeResolver(image.params.Size.ORIGINAL)

internal fun isLargeEnough(size: Size): Boolean {
  // Both sides must reach 0.5, so a size of 0.4 by 100 returns false.
  return size.width >= 0.5 && size.height >= 0.5
}

@Composable
internal fun requestOf(data: Any?): ImageRequest {
  // A ready request is used as is; other data is built once per context and data pair.
  if (data is ImageRequest) return data
  val context = LocalContext.current
  return remember(context, data) { ImageRequest.Builder(context).data(data).build() }
}

internal fun ContentScale.toScaleType(): Scale {
  return when (this) {
    // Only Fit and Inside map to FIT; every other scale fills.
    ContentScale.Fit, ContentScale.Inside -> Scale.FIT
    else -> Scale.FILL
  }
}
