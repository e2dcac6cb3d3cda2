package com.bradatra.android.mamo.api.model

/**
 * Settings for one platform; registration is offered only when registerEnabled is true.
 */
data class Platform(val registerEnabled: Boolean?)
