/*
 * Draws a centered row of page indicator dots, one for each page, and takes its highlight color
 * from LocalConfigSource. Each dot whose index equals the pager's current page, taken modulo
 * pageCount, gets the configured primary color, and every other dot is light gray.
 */
package app.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import locals.LocalConfigSource

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerComponent(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int
) {
    val colors = LocalConfigSource.current.config
    Row(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // When pageCount is zero, repeat runs no iterations and the modulo is never evaluated.
        repeat(pageCount) { iteration ->
            // The dot of the current page is highlighted in the partner color
            val color = if (pagerState.currentPage % pageCount == iteration) Color(colors.primaryColor()) else Color.LightGray
            // The padding comes before clip and size, so each dot is an 8dp circle inside a 2dp
            // margin and takes 12dp of row width.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(8.dp)
            )
        }
    }
}
