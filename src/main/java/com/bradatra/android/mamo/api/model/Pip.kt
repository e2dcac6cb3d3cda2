package com.bradatra.android.mamo.api.model

/**
 * The picture-in-picture feature; the app offers it when the config holds this entry.
 */
class Pip
