/*
 * Resolves display strings by label. It prefers text downloaded into a LocalizedStringDatabase and
 * falls back to the app's bundled string and plurals resources. updateStrings stores a server
 * LocalizationResponse as label/value rows, with plural items keyed as name_quantity, the same key
 * form getPluralText looks up. Lookups unescape the stored text, then apply String.format when
 * args are given. A missing label or a format mismatch yields an empty string instead of an
 * exception. The database is taken from Koin on each call.
 */
package app.localization

import android.content.Context
import app.util2.logDebug
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.api.service.config.model.LocalizationResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.IllegalFormatException

object LocalizationManager : KoinComponent {
    /**
     * Tries label_one when quantity is exactly 1 and label_other otherwise, then falls back to
     * label_other. For example, label items with quantity 1 tries items_one, then items_other.
     * Other plural categories such as few or many are never queried.
     */
    private fun getPluralText(context: Context, label: String, quantity: Int): String? {
        val database by inject<LocalizedStringDatabase>()
        val dao = database.localizedStringDao
        return dao
            .findByLabel(label + "_" + if (quantity == 1) "one" else "other")
            ?.stringValue
            ?.unescapeText() ?: dao
            .findByLabel(label + "_other")
            ?.stringValue
            ?.unescapeText()
    }

    fun getPluralString(context: Context, label: String, quantity: Int, vararg args: Any): String {
        val text = getPluralText(context, label, quantity)
        if (text != null) {
            return if (args.isEmpty()) {
                text
            } else {
                try {
                    String.format(text, *args)
                } catch (e: IllegalFormatException) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            val resources = context.resources
            // getIdentifier returns 0 when no plurals resource has this name, and only that case
            // is logged.
            val resourceId = resources.getIdentifier(label, "plurals", context.packageName)
            return if (resourceId == 0) {
                logDebug("Couldn't find string with label: {$label}")
                ""
            } else {
                if (args.isEmpty()) {
                    resources.getQuantityString(resourceId, quantity)
                } else {
                    try {
                        resources.getQuantityString(resourceId, quantity, *args)
                    } catch (e: IllegalFormatException) {
                        e.printStackTrace()
                        ""
                    }
                }
            }
        }
    }

    fun getString(context: Context, label: String, vararg args: Any): String {
        val database by inject<LocalizedStringDatabase>()
        val text = database
            .localizedStringDao
            .findByLabel(label)
            ?.stringValue
            ?.unescapeText()

        if (text != null) {
            return if (args.isEmpty()) {
                text
            } else {
                try {
                    String.format(text, *args)
                } catch (e: IllegalFormatException) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            val resources = context.resources
            // Looked up by the same label under the string type, so a bundled resource is used
            // only when the database has no row for it.
            val resourceId = resources.getIdentifier(label, "string", context.packageName)
            return if (resourceId == 0) {
                logDebug("Couldn't find string with label: {$label}")
                ""
            } else if (args.isEmpty()) {
                context.getString(resourceId)
            } else {
                try {
                    context.getString(resourceId, *args)
                } catch (e: IllegalFormatException) {
                    e.printStackTrace()
                    ""
                }
            }
        }
    }

    /**
     * Plural rows get labels like items_one, built from each item's quantity to match
     * getPluralText. A null text is stored as an empty string, which counts as found on lookup and
     * therefore hides the bundled fallback.
     */
    fun updateStrings(context: Context, localizationResponse: LocalizationResponse) {
        val database by inject<LocalizedStringDatabase>()

        val stringValues = localizationResponse.resources.string.map {
            LocalizedString(it.name, it.text ?: "")
        }.toMutableList()

        val pluralValues = localizationResponse.resources.plurals.flatMap { plural ->
            plural.item.map {
                LocalizedString("${plural.name}_${it.quantity}", it.text ?: "")
            }
        }.toMutableList()

        val dao = database.localizedStringDao
        dao.insertAll(stringValues.toList())
        dao.insertAll(pluralValues.toList())
    }
}
