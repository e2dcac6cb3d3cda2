/*
 * Wraps a list of ExternalLink values under the name externalLinks.
 */
package com.bradatra.android.mamo.api.model

data class Settings(val externalLinks: List<ExternalLink>)
