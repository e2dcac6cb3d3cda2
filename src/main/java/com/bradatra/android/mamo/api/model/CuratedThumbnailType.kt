/*
 * Maps thumbnail type strings to one of two shapes, each enum constant carrying its own string.
 */
package com.bradatra.android.mamo.api.model

enum class CuratedThumbnailType(val type: String) {
    SIXTEEN_NINE ("sixteen-nine"),
    POSTER ("poster");

    companion object {
        /**
         * Compares against each constant's string; null, "square" or any unlisted value falls back
         * to POSTER.
         */
        fun getThumbnailByType(type: String?): CuratedThumbnailType {
            return when (type) {
                SIXTEEN_NINE.type -> SIXTEEN_NINE
                POSTER.type -> POSTER
                else -> POSTER
            }
        }
    }
}
