/*
 * Sealed parcelable base for link nodes: id and type name required, other fields nullable.
 */
package com.bradatra.android.mamo.api.model

import android.os.Parcelable

sealed class LinkInterface : Parcelable {
    abstract val id: String
    abstract val typeName: String
    abstract val title: String?
    abstract val description: String?
    abstract val image: String?
    abstract val bradatraId: String?
}
