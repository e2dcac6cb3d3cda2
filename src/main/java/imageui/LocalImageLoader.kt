/*
 * Wraps a static composition local whose default is null, so reading current never yields null as
 * long as the context provides a loader.
 */
package imageui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import image.loader.Coil
import image.loader.ImageLoader

@JvmInline
value class ImageLoaderProvidableCompositionLocal(
  private val delegate: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null }
) {
  // Falls back to the context's image loader when none is provided
  val current: ImageLoader
    // Only reads composition locals, so it can be read-only.
    @ReadOnlyComposable
    @Composable
    get() = delegate.current ?: Coil.imageLoader(LocalContext.current)
}
