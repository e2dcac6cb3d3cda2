/*
 * Holds a nullable thumbnail type string, which getThumbnailByType turns into POSTER when null.
 */
package com.bradatra.android.mamo.api.model

data class CuratedThumbnails(val thumbnailType: String?)
