package app.progress

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.ConfigProvider
import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock
import typography.TextStyleProvider
import ui.theme.ThemeProvider

/**
 * Shows the airing text next to a small live analog clock; nothing is shown when [text] is null.
 */
@Composable
fun AiringText(
    modifier: Modifier = Modifier,
    text: String? = null,
    durationM: Long? = null,
    context: Context = LocalContext.current,
) {
    text?.let {
        Row(modifier.padding(top = 3.dp), Arrangement.Start, Alignment.Top) {
            // The factory runs only when the view is created. The update block passes a later change
            // to durationM on to the clock.
            AndroidView(
                factory = { ctx ->
                    LiveAnalogClock(ctx).apply {
                        // When durationM is null, the clock keeps whatever it shows by default.
                        durationM?.let {
                            this.setClock(it)
                        }
                    }
                },
                update = { clock ->
                    durationM?.let {
                        clock.setClock(it)
                    }
                },
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(13.dp, 13.dp),
            )
            // The colour is read from config on every recomposition, so a config change appears on
            // the next redraw.
            Text(
                text,
                style = TextStyleProvider.withColor(TextStyleProvider.textStyle(ThemeProvider.typography()),
                    Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor())),
            )
        }
    }
}
