/*
 * Holds only an optional thumbnail type, which may be null.
 */
package com.bradatra.android.mamo.api.model

data class RelatedThumbnails(

    val thumbnailType: String?
)
