/*
 * Holds a font name and an API key, either of which may be null.
 */
package com.bradatra.android.mamo.api.model

data class GoogleFont(
    val fontName: String?,
    val apiKey: String?
)
