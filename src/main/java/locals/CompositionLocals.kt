/*
 * Compose locals that hand a StringResolver and a ConfigSource down the tree; reading either one
 * without a provider throws.
 */
package locals

import androidx.compose.runtime.staticCompositionLocalOf
import app.localization.StringResolver
import app.sdk.api.ConfigSource

/**
 * The screen's string resolver and colour source, provided where a fragment sets its Compose
 * content and read by the composables below it.
 */
val LocalStringResolver = staticCompositionLocalOf<StringResolver> { error("No StringResolver provided") }

val LocalConfigSource = staticCompositionLocalOf<ConfigSource> { error("No ConfigSource provided") }
