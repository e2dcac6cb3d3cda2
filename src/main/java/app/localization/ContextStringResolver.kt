/*
 * Implements StringResolver by mapping a resource id to its entry name and resolving that name
 * through LocalizationManager.getString.
 */
package app.localization

import android.content.Context

class ContextStringResolver(private val context: Context) : StringResolver {
    override fun format(id: Int, vararg args: Any): String = context.resources.resolveResourceId(context, id, *args)
}
