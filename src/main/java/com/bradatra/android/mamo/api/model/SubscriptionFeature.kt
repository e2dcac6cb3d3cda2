/*
 * Holds one non-null URL; as a plain class it compares by identity.
 */
package com.bradatra.android.mamo.api.model

class SubscriptionFeature(val url: String)
