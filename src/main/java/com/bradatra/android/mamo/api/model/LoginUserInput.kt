/*
 * Pairs a user's entered value with its key, placeholder and optional validations.
 */
package com.bradatra.android.mamo.api.model

data class LoginUserInput(
        val placeHolder: String?,
        val inputFromUser: String,
        val validations: List<Validation>?,
        val key: String
)
