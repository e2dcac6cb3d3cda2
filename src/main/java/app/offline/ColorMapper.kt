/*
 * Converts colour strings into Compose colours through Android's colour parser. An optional
 * percentage can override the alpha. Missing or unparseable input yields null rather than an
 * exception.
 */
package app.offline

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils

fun parseColor(value: String): Color? = Color.parse(value)

fun parseColorOrNull(value: String?): Color? = value?.let { parseColor(it) }

// alphaPercent is 0..100 and replaces the alpha of the parsed color
fun Color.Companion.parse(value: String?, alphaPercent: Int? = null): Color? {
    if (value != null) {
        val colorInt = parseColorInt(value)
        if (colorInt != null) {
            return Color(
                if (alphaPercent != null) {
                    // The percentage is scaled to a 0..255 byte and truncated, so 50 gives 127 and
                    // 100 gives 255.
                    ColorUtils.setAlphaComponent(colorInt, (alphaPercent / 100.0 * 255.0).toInt())
                } else {
                    colorInt
                }
            )
        }
    }
    return null
}

fun parseColorInt(value: String): Int? {
    var result: Int? = null
    try {
        // The Android parser throws on unknown formats; catching that keeps the result null.
        result = android.graphics.Color.parseColor(value)
    } catch (e: Exception) {
    }
    return result
}
