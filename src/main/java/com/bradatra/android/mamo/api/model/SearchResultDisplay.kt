/*
 * Holds the list styles Gson reads from listStyle, and the whole list may be null.
 */
package com.bradatra.android.mamo.api.model

import com.google.gson.annotations.SerializedName

data class SearchResultDisplay(

    @SerializedName("listStyle")
    val listStyle: List<String>?)
