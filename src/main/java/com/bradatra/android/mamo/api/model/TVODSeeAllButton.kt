/*
 * Holds one string whose default is the literal text primaryParameter.
 */
package com.bradatra.android.mamo.api.model

data class TVODSeeAllButton (val primaryParameter: String = "primaryParameter")
