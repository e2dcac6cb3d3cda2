/*
 * An exception that carries a message, a numeric code and a list of input errors.
 */
package com.bradatra.android.mamo.api.model

data class AuthenticationError(
    override val message: String,
    val code: Int,
    val errors: List<InputError>
) : Exception(message)
