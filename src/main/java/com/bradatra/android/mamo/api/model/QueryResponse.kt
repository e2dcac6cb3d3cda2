/*
 * The top-level response holds the data object plus an optional error string.
 */
package com.bradatra.android.mamo.api.model

import com.google.gson.annotations.SerializedName

data class QueryResponse(

    @SerializedName("data")
    var queryData: QueryData,

    var error: String? = null
)
