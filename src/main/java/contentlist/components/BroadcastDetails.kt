/*
 * Draws a bar showing how far a broadcast has progressed, aligned to the bottom of a full-height
 * box and tinted with the configured primary colour. A coroutine polls the progress every 30
 * seconds and stops once the value reaches 100.
 */
package contentlist.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.progress.WatchProgress
import app.sdk.api.ConfigSource
import app.theme.TimeFormatter
import com.bradatra.android.mamo.api.model.Broadcast
import kotlinx.coroutines.delay
import locals.LocalConfigSource

@Composable
fun BroadcastProgressBar(broadcast: Broadcast) {
    // Keyed on the broadcast so that switching to another broadcast resets progress to 0 instead
    // of keeping the old value.
    val progress = remember(broadcast) { mutableIntStateOf(0) }
    val config: ConfigSource = LocalConfigSource.current

    // Restarts whenever the broadcast changes. Any value of 100 or more ends the loop, after its
    // final delay.
    LaunchedEffect(broadcast) {
        while (progress.intValue < 100) {
            val updatedProgress = TimeFormatter.getBroadcastProgress(broadcast)
            progress.intValue = updatedProgress
            delay(30000) // update every 30s

        }
    }
    val colorHex = config.getConfig().primaryColor()
    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.BottomCenter) {
        WatchProgress(progress.intValue, Color(colorHex))
    }
}
