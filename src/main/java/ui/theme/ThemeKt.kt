package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Theme component applying the app's material typography.
 */
@Composable
fun Theme(
    content: @Composable () -> Unit,
) {
    // Only typography is overridden; colors and shapes keep MaterialTheme defaults.
    MaterialTheme(
        typography = ThemeProvider.typography(),
        content = content,
    )
}
