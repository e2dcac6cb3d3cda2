/*
 * Holds one string field whose default value is its own name.
 */
package com.bradatra.android.mamo.api.model

data class OfflineDownload(
    val primaryParameter: String = "primaryParameter"
)
