/*
 * Holds one ad parameter string, which defaults to the literal text primaryParameter.
 */
package com.bradatra.android.mamo.api.model

data class Ads(
    val primaryParameter: String = "primaryParameter"
)
