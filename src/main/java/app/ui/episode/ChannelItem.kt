/*
 * Wraps one channel viewable in an immutable holder with no behaviour.
 */
package app.ui.episode

import com.bradatra.android.mamo.api.model.ViewableInterface

class ChannelItem(val channel: ViewableInterface.Channel)
