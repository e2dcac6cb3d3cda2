/*
 * Holds the nullable list of type names a watchlist supports.
 */
package com.bradatra.android.mamo.api.model

data class Watchlist(val supportedTypes: List<String>?)
