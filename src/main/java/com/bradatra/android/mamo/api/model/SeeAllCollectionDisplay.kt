/*
 * Carries the style names read from the JSON key listStyle.
 */
package com.bradatra.android.mamo.api.model

import com.google.gson.annotations.SerializedName

data class SeeAllCollectionDisplay(@SerializedName("listStyle") val listStyle : List<String>)
