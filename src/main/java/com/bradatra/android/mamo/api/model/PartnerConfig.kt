/*
 * Groups partner-level settings. brand and features are its only non-nullable fields, so every
 * instance must supply both.
 */
package com.bradatra.android.mamo.api.model

data class PartnerConfig(
    val token: String?,
    val partner: String?,
    val apiBaseURL: String?,
    val graphqlURL: String?,
    val l10n: L10n?,
    val brand: Brand,
    val features: Features,
    val platforms: Platforms?,
    val firebase: FirebaseConfig?,
    val facebook: FacebookConfig?,
    val forceUpdate: ForceUpdate?,
    val deviceAuthURL: String?
)
