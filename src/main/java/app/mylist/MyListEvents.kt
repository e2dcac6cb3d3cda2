package app.mylist

import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * Asks for the channel to be added to the user's list.
 */
data class AddToMyListEvent(val channel: ViewableInterface.Channel)

/**
 * Asks for the channel to be taken off the user's list.
 */
data class RemoveFromMyListEvent(val channel: ViewableInterface.Channel)

/**
 * Tells that the channel's my-list state changed, or was put back after a refused change.
 */
data class ChannelUpdatedEvent(val channel: ViewableInterface.Channel)
