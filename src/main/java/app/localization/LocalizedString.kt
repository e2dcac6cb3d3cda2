/*
 * Pairs a label with its text; updateStrings builds these for insertAll.
 */
package app.localization

data class LocalizedString(
    val stringLabel: String,
    val stringValue: String
)
