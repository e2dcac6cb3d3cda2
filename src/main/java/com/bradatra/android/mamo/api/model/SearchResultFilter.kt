/*
 * Holds one parameter name, which defaults to the literal string primaryParameter.
 */
package com.bradatra.android.mamo.api.model

data class SearchResultFilter(val primaryParameter: String = "primaryParameter")
