/*
 * Wraps a single nullable id string.
 */
package com.bradatra.android.mamo.api.model

data class Mux(val id: String?)
