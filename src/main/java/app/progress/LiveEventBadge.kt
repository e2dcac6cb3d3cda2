package app.progress

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
    // uppercased as the text, and the fill comes from liveBadgeColor.
    radius?.let { radius ->
        backgroundColor?.let { backgroundColor ->
            ImageWithTextInsideIt(
                modifier = modifier,
                radius = radius,
                text = backgroundColor.uppercase(),
                color = Color(ConfigProvider.getConfig(context).liveBadgeColor()),
            )
        }
    }
}
