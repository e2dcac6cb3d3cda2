/*
 * Adapts a title resource, an icon resource and a click action to MenuItem2. The icon view is
 * built once and returned by every getView call.
 */
package sections

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.menu.MenuItem2

/**
 * Item of the more-actions menu: the section's title and click, shown with the given icon.
 */
class ActionMenuItem(
    context: Context,
    private val titleRes: Int,
    icon: Int,
    private val onClick: () -> Unit
) : MenuItem2 {

    private val iconView = ImageView(context).apply { setImageResource(icon) }

    override fun getOnClick(): () -> Unit = onClick

    override fun getTitleRes(): Int = titleRes

    override fun getView(): View = iconView
}
