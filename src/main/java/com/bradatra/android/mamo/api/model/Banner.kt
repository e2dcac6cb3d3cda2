/*
 * Holds a banner's texts and its image and action URLs, and every field may be null.
 */
package com.bradatra.android.mamo.api.model

data class Banner(
    val title: String?,
    val imageURL: String?,
    val description: String?,
    val userTagPrefix: String?,
    val actionURL: String?,
    val actionTitle: String?
)
