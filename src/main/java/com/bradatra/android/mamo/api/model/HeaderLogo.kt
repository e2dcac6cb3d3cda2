/*
 * Holds a single non-null string under the property name png.
 */
package com.bradatra.android.mamo.api.model

data class HeaderLogo(
    val png: String
)
