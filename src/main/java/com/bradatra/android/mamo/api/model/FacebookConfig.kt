/*
 * Holds the Facebook application id and display name, both required strings.
 */
package com.bradatra.android.mamo.api.model

data class FacebookConfig(val applicationId: String, val displayName: String)
