/*
 * Holds a single nullable base URL string named baseUrl.
 */
package com.bradatra.android.mamo.api.model

data class Share(val baseUrl: String?)
