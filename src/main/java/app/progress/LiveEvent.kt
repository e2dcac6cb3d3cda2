/*
 * Draws caller content with an optional live-event badge on its top-end corner, and a
 * watch-progress bar and airing text below it. LiveEvent turns a Playable into LiveEventParameter
 * through LiveEventInfoFactory and passes it to DefaultLiveEvent, which does the layout. When the
 * parameter is null, only the content is drawn. Colors for the progress bar come from
 * ConfigProvider's color scheme for the current context.
 */
package app.progress

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.bradatra.android.mamo.api.model.Playable
import app.theme.ConfigProvider
import typography.TextStyleProvider
import ui.theme.ThemeProvider
import liveevent.LiveEventParameter
import liveevent.LiveEventInfoFactory

/**
 * Takes a Playable instead of prepared parameters; a null playable is passed on to the factory as
 * it is.
 */
@Composable
fun LiveEvent(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    playable: Playable? = null,
    content: @Composable BoxScope.() -> Unit
) {
    DefaultLiveEvent(
        modifier,
        LiveEventInfoFactory.renderLiveEvent(playable),
        alignment,
        propagateMinConstraints,
        content = content
    )
}

/**
 * Takes the context as a parameter, defaulting to LocalContext, so callers can supply their own
 * context for colors and the badge.
 */
@Composable
fun DefaultLiveEvent(
    modifier: Modifier = Modifier,
    info: LiveEventParameter? = null,
    alignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    context: Context = LocalContext.current,
    content: @Composable BoxScope.() -> Unit
) {
    // Minimum intrinsic width keeps the column as narrow as its content, so the full-width
    // progress bar and text below match the content's width instead of stretching to the parent.
    Column(
        modifier =
            modifier
                .width(IntrinsicSize.Min)
                .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
     {
        Box(
            Modifier.fillMaxWidth().wrapContentHeight(),
            alignment,
            propagateMinConstraints
        ) {
            // Content is drawn before the badge, so the badge is painted on top of it.
            content()
            if (info != null) {
                LiveEventBadge(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(2.dp),
                    info.badgeText,
                    info.badgeIcon,
                    context
                )
            }
        }
        // Null info skips the progress bar and airing text, leaving only the boxed content.
        if (info != null) {
            WatchProgress(
                info.progressPercent,
                Color(
                    ConfigProvider
                        .getColorScheme(context)
                        .accentThemeColor()
                ),
                text = info.progressText,
                style = TextStyleProvider.withColor(
                    TextStyleProvider.textStyle(ThemeProvider.typography()),
                    Color(
                        ConfigProvider
                            .getColorScheme(context)
                            .primaryColor()
                    )
                )
            )
            // Placed last, so the airing text sits under the progress bar.
            AiringText(
                text = info.airTimeText,
                durationM = info.airTimeStartTime,
                context = context
            )
        }
    }
}
