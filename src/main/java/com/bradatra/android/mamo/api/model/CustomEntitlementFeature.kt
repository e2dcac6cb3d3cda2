/*
 * Carries one required URL string; being a data class, it compares by value.
 */
package com.bradatra.android.mamo.api.model

data class CustomEntitlementFeature(val url: String)
