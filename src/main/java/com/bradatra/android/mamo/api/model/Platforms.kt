package com.bradatra.android.mamo.api.model

/**
 * Per-platform settings of the partner config.
 */
data class Platforms(val android: Platform?)
