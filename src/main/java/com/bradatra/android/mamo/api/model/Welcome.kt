/*
 * Groups labels and a FooterLink, and only footerLabel must be non-null.
 */
package com.bradatra.android.mamo.api.model

data class Welcome(
    val label: String?,
    val subLabel: String?,
    val signupLabel: String?,
    val loginLabel: String?,
    val footerLabel: String,
    val footerLink: FooterLink?
)
