/*
 * Shows a centred circular progress indicator that fills the available space. The background and
 * indicator colours come from the current config source's theme values, converted with Color.
 */
package app.ui.broadcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import locals.LocalConfigSource

/**
 * Reusable loading component
 */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    // Read from a composition local, so the colours follow whichever config source is provided
    // above this composable.
    val partnerColor = LocalConfigSource.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(partnerColor.config.appBackgroundThemeColor())),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = Color(partnerColor.config.primaryColor()))
    }
}
