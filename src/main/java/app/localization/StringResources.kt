/*
 * Extension helpers that turn a resource id into its entry name and resolve that name through
 * LocalizationManager. This lets downloaded text override bundled resources for strings, plurals,
 * TextViews and Fragments.
 */
package app.localization

import android.content.Context
import android.content.res.Resources
import android.widget.TextView
import androidx.fragment.app.Fragment

fun Context.getStringByResourceId(id: Int, vararg args: Any) =
        resources.resolveResourceId(this, id, *args)

fun Context.getPluralByResourceId(id: Int, quantity: Int, vararg args: Any): String {

    val name = resources.getResourceEntryName(id)
    return LocalizationManager.getPluralString(this, name, quantity, *args)
}

fun Context.getStringByLabel(label: String, vararg args: Any) =
        resources.resolveLabel(this, label, *args)


fun Resources.resolveResourceId(context: Context, id: Int, vararg args: Any): String {
    val label = getResourceEntryName(id)
    return resolveLabel(context, label, *args)
}

fun Resources.resolveLabel(context: Context, label: String, vararg args: Any): String {
    return LocalizationManager.getString(context, label, *args)
}

fun TextView.setLocalizedText(stringId: Int) {
    text = context.getStringByResourceId(stringId)
}

fun Fragment.getStringForFragment(stringId: Int, vararg args: Any): String =
        resources.resolveResourceId(requireContext(), stringId, *args)

/**
 * Replaces each literal backslash-n pair with a newline first, then deletes every remaining
 * backslash. For example, a\nb becomes two lines and It\'s becomes It's. Reversing the order would
 * leave a stray n.
 */
fun String.unescapeText() = this.replace("\\n", "\n").replace("\\", "")
