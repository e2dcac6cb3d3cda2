package com.bradatra.android.mamo.api.model

/**
 * Both style and weight may be null, and neither has a default.
 */
data class CollectionTitle(
    val style: String?,
    val weight: String?
)
