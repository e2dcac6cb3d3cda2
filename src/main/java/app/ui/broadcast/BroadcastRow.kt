/*
 * Shows the current broadcast's start time and title in one row and, when a next broadcast is
 * given, its time and title in a second row below a 10dp gap. The caller's modifier applies only
 * to the first row. The spacer and the second row are emitted straight into the caller's layout,
 * so the rows stack only when the caller is a vertical layout such as a Column.
 */
package app.ui.broadcast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ConfigProvider
import app.theme.TimeFormatter
import com.bradatra.android.mamo.api.model.Broadcast
import typography.TextStyleProvider
import ui.theme.ThemeProvider

@Composable
fun UpcomingBroadcast(
    modifier: Modifier = Modifier,
    currentBroadcast: Broadcast,
    nextBroadcast: Broadcast?
) {
    // The context is read once from the composition and reused by every
    // ConfigProvider.getColorScheme call for the text colors.
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The start value is converted to Long before formatting; titles beside it are capped at
        // two lines with an ellipsis.
        Text(
            text = TimeFormatter.formatBroadcastTime(currentBroadcast.start.toLong()),
            color = Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor()),
            style = TextStyleProvider.textStyle(ThemeProvider.typography())
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = currentBroadcast.title,
            color = Color(ConfigProvider.getColorScheme(context).primaryTint0ThemeColor()),
            style = TextStyleProvider.textStyle(ThemeProvider.typography()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    Spacer(modifier = Modifier.height(10.dp))
    // When nextBroadcast is null, this Row is still emitted but stays empty, and the 10dp spacer
    // above still takes space.
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (nextBroadcast != null) {
            // Tint1 sets the next broadcast apart from the current one, which uses tint0.
            Text(
                text = TimeFormatter.formatBroadcastTime(nextBroadcast.start.toLong()),
                color = Color(ConfigProvider.getColorScheme(context).primaryTint1ThemeColor()),
                style = TextStyleProvider.textStyle(ThemeProvider.typography())
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = nextBroadcast.title,
                color = Color(ConfigProvider.getColorScheme(context).primaryTint1ThemeColor()),
                style = TextStyleProvider.textStyle(ThemeProvider.typography()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
