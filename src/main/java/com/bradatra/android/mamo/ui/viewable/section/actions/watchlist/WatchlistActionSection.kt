/*
 * Shows a rotating icon that adds or removes one viewable from the watchlist. A click sends
 * analytics and asks the presenter to add or remove the item. The presenter answers through
 * onAddedToWatchlist or onRemovedFromWatchlist, which update the icon and the model flag. Local
 * state changes only in those callbacks, never in the click handler. When the context is a
 * LifecycleOwner the view observes it and unsubscribes the presenter on stop.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions.watchlist

import actions.WatchlistActionSectionPresenter
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.databinding.WatchlistSectionBinding
import extensions.dataManager
import app.tvschedule.model.WatchlistAction
import app.res.values.StringResourceIds
import app.theme.ConfigProvider
import sections.ActionSection
import app.analytics2.ViewableViewTracker
import app.analytics2.WatchlistTracker
import watchlist.WatchlistView

@StabilityInferred(parameters = 0)
class WatchlistActionSection(context: Context, private val watchlistAction: WatchlistAction) :
    FrameLayout(context), ActionSection, WatchlistView, LifecycleObserver, View.OnClickListener {

    override val titleRes: Int
        get() = StringResourceIds.viewable_watchlist_action
    /**
     * Routes the section-level click into the View.OnClickListener method, so both entry points
     * run the same toggle logic.
     */
    override val onClick: () -> Unit = { onClick(this) }
    override val view: View
        get() = binding.icon

    /**
     * Starts from the model's flag and is then changed only by updateState, so a click flips
     * nothing until the presenter calls back.
     */
    private var selected = watchlistAction.isInWatchlist
    private val presenter = WatchlistActionSectionPresenter(
        view = this,
        dataManager = dataManager()
    )
    /**
     * Inflated without attaching, because init adds the root itself before applying the first
     * state.
     */
    private var binding = WatchlistSectionBinding.inflateWatchlist(LayoutInflater.from(context), this, false)

    init {
        // Contexts that are not LifecycleOwners get no observer, so onStop never runs and the
        // presenter is never unsubscribed here.
        val lifecycle = context as? LifecycleOwner
        lifecycle?.lifecycle?.addObserver(this)

        addView(binding.root)

        // Applies the initial state without animation, so the icon appears already rotated when
        // the item is in the watchlist.
        updateState(selected = selected, animate = false)

        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = watchlistAction.viewableId
        if (selected) {
            ViewableViewTracker.trackWatchlistToggle(false)
            WatchlistTracker.trackRemoveFromWatchlist(id)
            presenter.removeWatchlist(id)
        } else {
            ViewableViewTracker.trackWatchlistToggle(true)
            WatchlistTracker.trackAddToWatchlist(id)
            presenter.addWatchlist(id)
        }
    }

    override fun onAddedToWatchlist(animate: Boolean) {
        updateState(selected = true, animate = animate)
        watchlistAction.isInWatchlist = true
    }

    override fun onRemovedFromWatchlist(animate: Boolean) {
        updateState(selected = false, animate = animate)
        watchlistAction.isInWatchlist = false
    }

    private fun updateState(selected: Boolean, animate: Boolean) {
        this.selected = selected

        // Selected gives a 225° rotation with the accent color, unselected gives 0° with the
        // primary color.
        val (rotation, color) = if (selected) {
            225F to ConfigProvider.getColorScheme(context).accentThemeColor()
        } else {
            0F to ConfigProvider.getColorScheme(context).primaryColor()
        }

        binding.icon.apply {
            if (animate) {
                animateRotation(rotation)
            } else {
                this.rotation = rotation
            }

            isSelected = selected

            // SRC_IN keeps the drawable's shape and alpha and replaces its pixels with the chosen
            // color.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun animateRotation(rotation: Float) {
        // Cancelling first stops the icon from running two rotations at once when the user toggles
        // quickly.
        binding.icon.animate().cancel()
        binding.icon.animate()
            .rotation(rotation)
            .setDuration(500L)
            .setInterpolator(OvershootInterpolator())
            .start()
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        presenter.unsubscribe()
    }
}
