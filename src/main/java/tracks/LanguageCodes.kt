/*
 * Maps three-letter ISO 639-2 codes to two-letter ISO 639-1 codes by checking a fixed table of
 * bibliographic codes first, then searching Locale's own languages.
 */
package tracks

import java.util.Locale

object LanguageCodes {

    /**
     * Turns a three-letter ISO 639-2 code ("deu", "ger") into its two-letter ISO 639-1 code
     * ("de"), so that it compares with Locale.language. Other codes come back unchanged.
     */
    fun normalizeLanguageCode(code: String): String {
        // Codes of any other length pass through untouched, so "de", "" and "en-US" come back as
        // they are.
        if (code.length != 3) {
            return code
        }
        val lower = code.lowercase(Locale.ROOT)
        // For "ger" no ISO language has that isO3Language, so the table gives "de". For "deu" the
        // table misses and the search finds "de". An unknown code such as "xyz" comes back as
        // given, in its original case.
        return BIBLIOGRAPHIC[lower]
            ?: Locale.getISOLanguages().firstOrNull { Locale(it).isO3Language == lower }
            ?: code
    }

    // ISO 639-2/B codes whose ISO 639-2/T form differs; Locale knows only the latter.
    private val BIBLIOGRAPHIC = mapOf(
        "alb" to "sq", "arm" to "hy", "baq" to "eu", "chi" to "zh", "cze" to "cs", "dut" to "nl",
        "fre" to "fr", "geo" to "ka", "ger" to "de", "gre" to "el", "ice" to "is", "mac" to "mk",
        "may" to "ms", "per" to "fa", "rum" to "ro", "slo" to "sk", "wel" to "cy"
    )
}
