/*
 * Holds one string parameter whose default value is its own name.
 */
package com.bradatra.android.mamo.api.model

data class HideThumbnailChannelLogo(
    val primaryParameter: String = "primaryParameter"
)
