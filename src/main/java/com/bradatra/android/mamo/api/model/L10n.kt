/*
 * Plain value holder for a language, its supported languages, and full and direction strings.
 */
package com.bradatra.android.mamo.api.model

data class L10n(val language: String,
                val supportedLanguages: List<String>,
                val full: String,
                val direction: String)
