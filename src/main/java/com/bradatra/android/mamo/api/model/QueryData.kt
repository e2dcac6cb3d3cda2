package com.bradatra.android.mamo.api.model

import fe.c_2

/**
 * The serialized names map the "viewer" and "buyOffer" fields of the query result.
 */
class QueryData(
    @c_2("viewer")
    var viewer: Viewer,

    @c_2("buyOffer")
    var buyOffer: BuyOffer? = null
)
