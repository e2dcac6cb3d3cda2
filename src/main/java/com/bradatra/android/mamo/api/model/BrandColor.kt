/*
 * Holds five color entries, each stored as a list of floats.
 */
package com.bradatra.android.mamo.api.model

data class BrandColor(
    val alphaStrong: List<Float>,
    val alphaMedium: List<Float>,
    val alphaLight: List<Float>,
    val alphaLightest: List<Float>,
    val background: List<Float>
)
