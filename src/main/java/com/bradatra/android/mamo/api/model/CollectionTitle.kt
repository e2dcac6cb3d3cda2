/*
 * Maps a title's style and weight strings, ignoring case, to a typeface flag.
 */
package com.bradatra.android.mamo.api.model

import java.util.Locale

data class CollectionTitle(
    val style: String?,
    val weight: String?
)

fun CollectionTitle.typeface(): Int? {
    /**
     * The result stays null only when both are null; otherwise it starts at 0, adds 2 for italic
     * and adds 1 for bold, so bold italic gives 3.
     */
    var typeface: Int? = null
    if (weight != null || style != null) {
        typeface = 0
    }
    if (style?.uppercase(Locale.ROOT) == "ITALIC") {
        typeface = typeface?.plus(2)
    }
    if (weight?.uppercase(Locale.ROOT) == "BOLD") {
        typeface = typeface?.plus(1)
    }
    return typeface
}
