/*
 * Footer link label and URL, both nullable, so callers must handle missing values.
 */
package com.bradatra.android.mamo.api.model

data class FooterLink(val label: String?, val url: String?)
