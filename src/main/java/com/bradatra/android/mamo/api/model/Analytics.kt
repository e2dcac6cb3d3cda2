/*
 * Wraps a list of provider strings, and data class equality compares the whole list.
 */
package com.bradatra.android.mamo.api.model

data class Analytics(val providers: List<String>)
