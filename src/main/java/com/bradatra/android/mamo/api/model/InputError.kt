/*
 * Pairs a field name with the reason that field's input was rejected.
 */
package com.bradatra.android.mamo.api.model

data class InputError(
    val field: String,
    val reason: String
)
