/*
 * Chooses the layout objects for the current device. Tablets use the medium-screen style, and
 * other devices use the small-screen style. The chosen list is then passed through a
 * caller-supplied filter.
 */
package app.offline

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.launcher.isTablet
import com.bradatra.android.mamo.api.model.collectionUI.DeviceScreenStyles
import com.bradatra.android.mamo.api.model.collectionUI.LayoutObject

@Composable
fun getDeviceDependentLayoutObjects(
    styles: DeviceScreenStyles,
    filter: (LayoutObject) -> Boolean = { true }
): List<LayoutObject> {
    // On a tablet with no medium style, the small style is used instead. An empty list results
    // when neither style exists.
    val layout = (styles.mediumScreenStyle?.layoutObjects.takeIf { isTablet(LocalContext.current) })
        ?: styles.smallScreenStyle?.layoutObjects
        ?: emptyList()
    return layout.filter(filter)
}

/** getDeviceDependentLayoutObjects in the static form that the items call it in. */
object FilteredLayout {
    /**
     * The fully qualified call reaches the top-level function, not this member.
     */
    @Composable
    fun getDeviceDependentLayoutObjects(
        styles: DeviceScreenStyles,
        filter: (LayoutObject) -> Boolean = { true }
    ): List<LayoutObject> = app.offline.getDeviceDependentLayoutObjects(styles, filter)
}
