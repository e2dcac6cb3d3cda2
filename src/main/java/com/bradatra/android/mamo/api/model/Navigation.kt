/*
 * Holds a list of TabItem entries and one integer defaultIndex.
 */
package com.bradatra.android.mamo.api.model

data class Navigation(
    val menu: List<TabItem>,
    val defaultIndex: Int
)
