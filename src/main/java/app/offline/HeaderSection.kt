/*
 * Draws a header row with a single-line title on the left. When the given HeaderAction is visible,
 * it also draws a bold, single-line link text on the right, taken from a string resource. Both
 * colors come from the config held by LocalConfigSource: the title uses primaryTint0ThemeColor and
 * the link uses accentThemeColor. Both texts share the title style from TextStyleProvider.
 */
package app.offline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.res.values.StringResourceIds
import locals.LocalConfigSource
import locals.LocalStringResolver
import ui.theme.ThemeProvider
import typography.TextStyleProvider

@Composable
fun HeaderSection(headerValue: String, modifier: Modifier = Modifier, headerAction: HeaderAction = HeaderAction()){
    val stringResolver = LocalStringResolver.current
    // Composition locals are read here, in the composable body, so the link text and color follow
    // whatever resolver and config the caller provides.
    val configSource = LocalConfigSource.current
    // The caller's modifier is applied first, then 16dp padding on every side, then fill of the
    // remaining size.
    Row(modifier = modifier
        .padding(16.dp)
        .fillMaxSize())
    {
        HeaderTitle(headerValue)
        // The weighted spacer takes the width left after the title and the link, which pushes the
        // link to the row's end.
        Spacer(Modifier.weight(1f))
        if(headerAction.isVisible){
            // A null onClick still leaves the text clickable, but a tap does nothing.
            Text(
                text = stringResolver.format(StringResourceIds.start_page_see_all_items),
                color = Color(configSource.config.accentThemeColor()),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyleProvider.titleStyle(ThemeProvider.typography()),
                modifier = Modifier.clickable(onClick = { headerAction.onClick?.invoke() }),
            )


        }
    }
}

@Composable
fun HeaderTitle(headerValue: String, modifier: Modifier = Modifier){
    // The color is read from LocalConfigSource here, so HeaderTitle also works outside
    // HeaderSection.
    Text(
        text = headerValue,
        color = Color(LocalConfigSource.current.config.primaryTint0ThemeColor()),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyleProvider.titleStyle(ThemeProvider.typography()),
        modifier = modifier
    )
}
