package com.bradatra.android.mamo.api.model

import fe.c_2

/**
 * A null list means no display styles were sent, which differs from an empty list.
 */
data class SearchResultDisplay(

    @c_2("listStyle")
    val listStyle: List<String>?)
