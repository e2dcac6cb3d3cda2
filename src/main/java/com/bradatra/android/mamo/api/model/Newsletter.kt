/*
 * Holds two optional flags; each stays null unless it is supplied.
 */
package com.bradatra.android.mamo.api.model

data class Newsletter(
    val showCheckbox: Boolean? = null,
    val isDefaultOptIn: Boolean? = null
)
