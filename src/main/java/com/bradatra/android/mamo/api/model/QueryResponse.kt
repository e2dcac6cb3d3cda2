package com.bradatra.android.mamo.api.model

import fe.c_2

data class QueryResponse(

    @c_2("data")
    var queryData: QueryData,

    var error: String? = null
)
