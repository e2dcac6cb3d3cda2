/*
 * Holds a single required string under the android key for force-update settings.
 */
package com.bradatra.android.mamo.api.model

data class ForceUpdate(val android: String)
