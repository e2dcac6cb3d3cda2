/*
 * Gson fills this from the response's data object, and buyOffer may be absent.
 */
package com.bradatra.android.mamo.api.model

import com.google.gson.annotations.SerializedName

class QueryData(
    @SerializedName("viewer")
    var viewer: Viewer,

    @SerializedName("buyOffer")
    var buyOffer: BuyOffer? = null
)
