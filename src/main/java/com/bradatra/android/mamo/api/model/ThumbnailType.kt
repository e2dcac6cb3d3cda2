/*
 * Maps thumbnail shape strings to enum values.
 */
package com.bradatra.android.mamo.api.model

enum class ThumbnailType(val type: String) {
    SIXTEEN_NINE("sixteen-nine"),
    POSTER("poster");

    companion object{
        fun getThumbnailByType(Type: String?): ThumbnailType? {
            val set = Type?.let {
                when(Type){
                    SIXTEEN_NINE.type  -> SIXTEEN_NINE
                    POSTER.type  -> POSTER
                    else -> null }
            }
            // Null or unknown input falls back to POSTER, so this never returns null despite its
            // nullable type; matching is exact and case-sensitive.
            return if(set == null) POSTER else set
        }
    }
}
