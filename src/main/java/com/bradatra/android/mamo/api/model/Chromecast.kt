/*
 * Wraps the receiver identifier string, which cannot be null.
 */
package com.bradatra.android.mamo.api.model

data class Chromecast(val receiverId: String)
