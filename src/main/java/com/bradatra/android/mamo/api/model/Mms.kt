/*
 * Holds two optional identifiers, mmsId and comscorePublisherId; either may be null.
 */
package com.bradatra.android.mamo.api.model

data class Mms(val mmsId: String?, val comscorePublisherId: String?)
