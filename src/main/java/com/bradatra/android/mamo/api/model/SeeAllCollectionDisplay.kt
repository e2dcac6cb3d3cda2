package com.bradatra.android.mamo.api.model

import fe.c_2

/**
 * Bound under the name listStyle through the c_2 annotation.
 */
data class SeeAllCollectionDisplay(@c_2("listStyle") val listStyle : List<String>)
