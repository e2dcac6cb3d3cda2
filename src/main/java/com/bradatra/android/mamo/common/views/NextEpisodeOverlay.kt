/*
 * Base for next-episode overlays: subclasses build the content and wire both callbacks in bind,
 * and cancel hides the view.
 */
package com.bradatra.android.mamo.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.bradatra.android.mamo.api.model.ViewableInterface

/**
 * Offers the next episode near the end of an episode: play it, or see the offers when it is not
 * entitled.
 */
abstract class NextEpisodeOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set when the user closed the overlay.
     */
    var cancelled = false

    abstract fun bind(episode: ViewableInterface.VideoViewable.Episode, onClick: () -> Unit, showOffers: () -> Unit)

    /**
     * Dismisses the overlay.
     */
    fun cancel() {
        // Only hides the view and leaves cancelled unchanged, so whoever handles a user close must
        // set that flag too.
        isVisible = false
    }
}
