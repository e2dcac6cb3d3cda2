/*
 * Draws a tappable tile with a thin rounded border around a centered "see all" label, and calls
 * the caller's callback when any part of the tile is tapped. All three colors come from theme tint
 * functions on the config supplied by LocalConfigSource, so the tile takes on whatever
 * configuration is in scope when it is composed.
 */
package contentlist.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.values.StringResourceIds
import locals.LocalConfigSource
import typography.TextStyleProvider
import ui.theme.ThemeProvider

@Composable
fun SeeAllItem(modifier: Modifier = Modifier, onSeeAllClicked: () -> Unit) {
    // Because the config is read from a composition local, the tile recomposes with new colors
    // when an ancestor provides a different config.
    val colors = LocalConfigSource.current.config

    // The caller's modifier comes first, so any size or padding it sets sits outside the border.
    // Clip comes before clickable, so the press indication stays inside the 2.dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(2.dp))
            .border(1.dp, Color(colors.primaryTint2ThemeColor()), RoundedCornerShape(2.dp))
            .clickable { onSeeAllClicked() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // "See all" label
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp))
                .background(Color(colors.primaryTint3ThemeColor()))
            ,
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                stringResource(StringResourceIds.start_page_see_all_items),
                modifier = Modifier.padding(4.dp),
                color = Color(colors.primaryTint0ThemeColor()),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = TextStyleProvider.labelStyle(ThemeProvider.typography()),
            )
        }

    }
}
