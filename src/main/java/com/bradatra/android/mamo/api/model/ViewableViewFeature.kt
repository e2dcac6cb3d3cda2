/*
 * Groups per-view display options, each nullable, with no parceling of its own.
 */
package com.bradatra.android.mamo.api.model

data class ViewableViewFeature(
        val notEntitledMessage: String?,
        val collapsibleMetadata: CollapsibleMetadata?,
        val hideOfferForSubscriber: Boolean?,
        val cornerLockIcon: Boolean?
)
