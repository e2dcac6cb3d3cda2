/*
 * Describes one sign-in option: the request it makes and the texts shown for it.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcelable

/**
 * Parcelable so that it can be passed between Android components.
 */
interface SignInMethod : Parcelable {
    val url: String

    val httpMethod: String

    val title: String

    val subtitle: String?
}
