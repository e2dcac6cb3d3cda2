/*
 * Link data with required title and type; target and feature key may be null.
 */
package com.bradatra.android.mamo.api.model

data class ExternalLink(val title: String, val to: String?, val featureKey: String?, val type: String)
