package app.progress

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.offline.ImageWithTextInsideIt
import app.theme.ConfigProvider

@Composable
fun LiveEventBadge(
    modifier: Modifier = Modifier,
    backgroundColor: String? = null,
    radius: Int? = null,
    context: Context = LocalContext.current,
) {
    // Renders only when both radius and backgroundColor are non-null. backgroundColor is shown
    // uppercased as the text, in the theme's first primary tint.
    radius?.let { radius ->
        backgroundColor?.let { backgroundColor ->
            ImageWithTextInsideIt(
                modifier = modifier,
                iconRes = radius,
                text = backgroundColor.uppercase(),
                color = ConfigProvider.getColorScheme(context).primaryTint0ThemeColor().toLong(),
            )
        }
    }
}
