package app.tvschedule.model

import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * Plays the viewable's trailer: the linked trailer viewables when there are any, else the trailer
 * URL.
 */
data class TrailerAction(
    val isLoggedIn: Boolean,
    val trailerUrl: String?,
    val assetTitle: String,
    val linkedViewables: List<ViewableInterface.VideoViewable.Trailer>
) : Action
