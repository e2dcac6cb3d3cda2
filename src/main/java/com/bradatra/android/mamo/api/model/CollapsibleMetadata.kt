/*
 * Holds one string parameter that defaults to its own field name.
 */
package com.bradatra.android.mamo.api.model

data class CollapsibleMetadata(
    val primaryParameter: String = "primaryParameter",
)
