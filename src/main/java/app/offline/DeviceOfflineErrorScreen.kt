/*
 * Renders a full-screen offline error for Compose: a message, an illustration, an optional
 * secondary line and two buttons, all tinted from the colours in the config supplied by
 * LocalConfigSource. The argsType string and whether the user has a saved session decide which
 * texts and image appear and what the main button does. That button either opens the downloads
 * list or selects a tab in the hosting activity's TabLayout. The retry button only forwards to the
 * caller's onRetryClicked callback.
 */
package app.offline

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.res.values.StringResourceIds
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.localization.StringResolver
import app.text.findActivity
import app.theme.ConfigProvider
import locals.LocalConfigSource
import locals.LocalStringResolver
import typography.TextStyleProvider
import ui.theme.ThemeProvider
import com.google.android.material.tabs.TabLayout
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.downloads.DownloadsListActivity

/**
 * Full-screen error shown when the device is offline, with an action button and a retry button.
 */
@Composable
fun DeviceOfflineErrorScreen(
    modifier: Modifier = Modifier,
    argsType: String,
    argsTitle: String,
    downloadsEnabled: Boolean,
    onRetryClicked: () -> Unit,
) {
    val context = LocalContext.current
    val stringResolver: StringResolver = LocalStringResolver.current
    val themeColors = LocalConfigSource.current.getConfig()
    // The session is read from shared preferences on each recomposition. Only whether it is null
    // matters here.
    val session = SharedPreferencesHelper.getSession(context)
    val hasSession = session != null
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(themeColors.appBackgroundThemeColor())),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val errorTextResId =
            if (argsType == "contentList" || argsType == "offlineContentList") {
                StringResourceIds.error_message_device_offline
            } else {
                StringResourceIds.error_message_device_offline
            }
        // The resolved text goes into a full-width Text so that TextAlign.Center centres it across
        // the screen, inset by the horizontal margin dimension.
        val errorText = stringResolver.format(errorTextResId)
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(Dimens.request_view_error_text_margin_horizontal),
                ),
            text = errorText,
            style = TextStyleProvider.textStyle(MaterialTheme.typography)
                .copy(Color(themeColors.primaryTint0ThemeColor())),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // "contentList" and "offlineContentList" both show the empty-state illustration. Any other
        // argsType, for example "search", shows the no-internet illustration.
        val imageResId = if (argsType == "contentList" ||
            argsType == "offlineContentList"
        ) {
            DrawableIds.ic_error_empty_state
        } else {
            DrawableIds.ic_error_no_internet_connection
        }
        Image(
            modifier = Modifier.wrapContentSize(),
            painter = painterResource(id = imageResId),
            contentDescription = "",
            alignment = Alignment.Center,
            colorFilter = ColorFilter.tint(Color(themeColors.primaryTint0ThemeColor())),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The session check comes first and wins over the argsType check. For example, argsType
        // "contentList" with downloads disabled and a session present shows the downloads text.
        val emptyStateText = if (!downloadsEnabled && hasSession) {
            stringResolver.format(StringResourceIds.downloads_my_movies)
        } else if (argsType.isContentList()) {
            ""
        } else {
            stringResolver.format(StringResourceIds.error_message_empty_state_message)
        }

        Text(
            modifier = Modifier.wrapContentSize(),
            text = emptyStateText,
            style = TextStyleProvider.textStyle(MaterialTheme.typography)
                .copy(Color(themeColors.primaryTint0ThemeColor())),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The click handler tests the same downloads-and-session condition as the secondary text,
        // so the action matches the text the user sees.
        Button(
            onClick = {
                if (!downloadsEnabled && hasSession) {
                    // navigate to downloads screen
                    context.startActivity(Intent(context, DownloadsListActivity::class.java))
                    // Returning here skips the tab-selection steps below, so opening downloads
                    // never also switches tabs.
                    return@Button
                }

                // select the matching content list tab
                val navigation = ConfigProvider.getFeatures(context)?.navigation
                    ?: ConfigProvider.getConfig(context).features.navigation
                val menu = navigation?.menu
                val activity = context.findActivity()
                val requestView =
                    activity
                        ?.findViewById<TabLayout>(ViewIds.tabLayout)
                val itemToSelect =
                    if (isOfflineMode(argsType)) {
                        menu?.find { it.type == "offlineContentList" }
                    } else {
                        menu?.find { it.type == "contentList" }
                    }
                if (requestView != null && menu != null) {
                    // The menu index is used as the tab index, so this relies on the tabs being in
                    // the same order as the menu entries. If no entry matched, indexOf gives -1,
                    // getTabAt returns null and the safe call does nothing.
                    requestView.getTabAt(menu.indexOf(itemToSelect))?.select()
                }
            },
            colors =
                ButtonDefaults.buttonColors(containerColor = Color(themeColors.accentThemeColor())),
        ) {
            // isOfflineMode picks between the browse-offline and empty-state action labels, using
            // the same test that chooses the menu entry to select.
            val buttonTextResId = if (isOfflineMode(argsType)) {
                StringResourceIds.error_message_browse_offline_action
            } else {
                StringResourceIds.error_message_empty_state_action
            }

            Text(
                text = stringResolver.format(buttonTextResId),
                textAlign = TextAlign.Center,
                style = TextStyleProvider.textStyle(MaterialTheme.typography)
                    .copy(Color(themeColors.secondaryTint0ThemeColor())),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Retry has no behaviour of its own. It hands the click straight to the caller, who
        // decides what reloading means.
        Button(
            onClick = onRetryClicked,
            colors =
                ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        ) {
            // The icon and label are both tinted with the accent colour and sit on a transparent
            // container, so the button reads as a link rather than a filled button.
            Image(
                painter = painterResource(DrawableIds.ic_refresh),
                contentDescription = "Retry",
                colorFilter = ColorFilter.tint(Color(themeColors.accentThemeColor())),
            )
            Text(
                text = stringResolver.format(StringResourceIds.error_retry),
                modifier = Modifier.padding(start = 6.dp),
                color = Color(themeColors.accentThemeColor()),
                style = TextStyleProvider.labelStyle(ThemeProvider.typography()),
            )
        }
    }
}

/**
 * Returns true only when argsType is exactly "contentList". Both the tab chosen on click and the
 * action label depend on this result.
 */
fun isOfflineMode(argsType: String) = argsType.isContentList()

/**
 * Uses an exact, case-sensitive comparison, so "offlineContentList" and "ContentList" both return
 * false.
 */
fun String.isContentList(): Boolean = this == "contentList"
