/*
 * Wraps a nullable list of entitlement error strings.
 */
package com.bradatra.android.mamo.common.chromecast.model

data class EntitlementErrors(
    val errors: List<String>?
)
