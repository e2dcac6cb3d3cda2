package com.bradatra.android.mamo.api.model

import android.os.Parcelable

/**
 * Sealed, so every implementation lives in this module and each must itself be Parcelable.
 */
sealed class LinkInterface : Parcelable {
    abstract fun getId(): String
    abstract fun getTypeName(): String
    abstract fun getTitle(): String?
    abstract fun getDescription(): String?
    abstract fun getImage(): String?
    abstract fun getBradatraId(): String?
}
