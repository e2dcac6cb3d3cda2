/*
 * Implementers supply a title resource, a view and a click action.
 */
package sections

import android.view.View

/**
 * One action of a viewable's detail screen: its title, its view and what a click on it does, so the
 * more-actions menu can offer it as an item.
 */
interface ActionSection {
    val titleRes: Int

    val view: View

    val onClick: () -> Unit
}
