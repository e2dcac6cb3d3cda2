/*
 * Shows a title, poster, subtitle and catch-up text for a video viewable or channel, and places a
 * separate poster header in the host activity's coordinator layout that moves as the app bar
 * collapses. Setup in init adds the header, anchors it to the remaining-time layout and subscribes
 * to app bar offsets. After that, each bind fills both bindings from the model. Each offset change
 * moves the header up by up to half its height, resizes the anchor layout to match, and swaps
 * which of the two is visible once the bar is fully collapsed.
 */
package com.bradatra.android.mamo.ui.viewable.section

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import animation.Transitions
import com.google.android.material.appbar.AppBarLayout
import com.bradatra.android.mamo.api.model.ViewableInterface
import com.bradatra.android.mamo.common.extensions.getCatchupAvailabilityText
import com.bradatra.android.mamo.common.extensions.getSeasonsCountLabel
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import app.databinding.SimpleMetadataPosterBinding
import app.databinding.ViewableMetadataSectionBinding
import app.text.addOffsetChangedListener
import androidx.core.view.doOnLayout
import app.text.getDimensionPixels
import app.text.getOffsetProgress
import androidx.core.view.isVisible
import extensions.joinToStringOrNull
import app.text.loadImage
import kotlin.math.roundToInt
import liveevent.LiveEventBinder
import app.tvschedule.model.ContentItem2
import app.tvschedule.model.ViewableSimpleMetadata
import app.resources2.Dimens
import com.bradatra.android.mamo.R.drawable as DrawableIds
import viewable.ViewableSection

class ViewableSimpleMetadataSection(
    activity: ViewableViewActivity
) : FrameLayout(activity), ViewableSection {

    private val appBarLayout: AppBarLayout = activity.binding.appBar
    private val coordinatorLayout: CoordinatorLayout = activity.binding.coordinator
    /**
     * Inflated without attaching, because setupLayout adds its root to the activity's coordinator
     * layout rather than to this section.
     */
    private val headerBinding = SimpleMetadataPosterBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )
    private val contentBinding = ViewableMetadataSectionBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Makes the header fade in only on the first bind; later binds leave it as it is.
     */
    private var needsInitialTranslation = true

    init {
        setupLayout()
    }

    override fun bind(model: ContentItem2, viewableId: String?) {
        // The model must be a ViewableSimpleMetadata, or the cast throws ClassCastException.
        bindViewable(model as ViewableSimpleMetadata)
    }

    fun bindViewable(
        model: ViewableSimpleMetadata
    ) {
        when (val v = model.viewable) {
            is ViewableInterface.VideoViewable -> {
                LiveEventBinder.bindLiveEvent(
                    headerBinding.title,
                    contentBinding.infoLayout,
                    v.defaultPlayable,
                    null,
                    showAiringTime = true
                )
            }
            is ViewableInterface.Channel -> {
                LiveEventBinder.bindLiveEvent(
                    headerBinding.title,
                    contentBinding.infoLayout,
                    v.playable,
                    null,
                    showAiringTime = true
                )
            }
            else -> {
                Log.e(
                    ViewableSimpleMetadata::class.java.simpleName,
                    "this viewable is not supported"
                )
            }
        }

        val image = model.imageUrl
        if (!image.isNullOrEmpty()) {
            // The drawable the callback receives is also set on remainingIcon, so the header and
            // the collapsed row show the same poster.
            headerBinding.image.loadImage(image) { drawable ->
                contentBinding.remainingIcon.setImageDrawable(drawable)
            }
        } else {
            headerBinding.image.setImageResource(DrawableIds.ic_placeholder_poster)
            contentBinding.remainingIcon.setImageResource(DrawableIds.ic_placeholder_poster)
        }

        // Both images are sized the same way, so the header poster and the small icon keep one
        // aspect.
        contentBinding.remainingIcon.applyPosterSize(model.isImageRect)
        headerBinding.image.applyPosterSize(model.isImageRect)
        contentBinding.ttlText.text = model.title

        val c = context
        SharedPreferencesHelper.setAssetTitle(c, model.title)

        // For a Show the seasons label and subtitle are joined with " | ", e.g. "3 Seasons |
        // Drama"; if the join gives null, or the viewable is not a Show, the plain subtitle is
        // used.
        val subtitle = (model.viewable as? ViewableInterface.Show)?.let {
            listOf(it.getSeasonsCountLabel(c), model.subTitle).joinToStringOrNull(" | ")
        } ?: model.subTitle
        contentBinding.remainingTimeText.text = subtitle
        // Null unless the viewable is a Program, Movie or Episode.
        contentBinding.progressText.text = model.viewable?.describePlayable()

        if (needsInitialTranslation) {
            Transitions.fadeIn(headerBinding.root, 330)
            needsInitialTranslation = false
        }
    }

    private fun ViewableInterface.describePlayable(): String? {
        return when (this) {
            is ViewableInterface.VideoViewable.Program -> {
                defaultPlayable
            }
            is ViewableInterface.VideoViewable.Movie -> {
                defaultPlayable
            }
            is ViewableInterface.VideoViewable.Episode -> {
                defaultPlayable
            }
            else -> null
        }?.getCatchupAvailabilityText(context)
    }

    private fun updateScrollOffset(verticalOffset: Float) {
        // Moves the header up by a share of half its height, e.g. offset 0.5 with a measured
        // height of 200 gives translationY 100.
        val translationY = verticalOffset * (headerBinding.root.measuredHeight / 2f)
        headerBinding.root.translationY = translationY

        // The header is hidden only when the offset is exactly 1.
        val visible = verticalOffset != 1f
        setDetailsVisible(visible)

        contentBinding.remainingTimeLayout.updateLayoutParams<ViewGroup.LayoutParams> {
            // Keeps the anchor's height at half the header plus the translation, e.g. 200/2 + 100
            // = 200 for the example above, so the header stays attached to the anchor as it moves.
            height = headerBinding.root.measuredHeight / 2 + translationY.roundToInt()
        }
    }

    private fun setDetailsVisible(visible: Boolean) {
        // Acts only on a real change, so the frequent offset callbacks do not re-apply params each
        // time.
        if (headerBinding.root.isVisible != visible) {
            headerBinding.root.isVisible = visible
            contentBinding.remainingTimeLayout.visibility = if (visible) {
                // INVISIBLE rather than GONE keeps the anchor's space in the layout while the
                // header covers it.
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            updateCoordinatorParams()
        }
    }

    private fun ImageView.applyPosterSize(newIsRect: Boolean) {
        val wr = if (newIsRect) Dimens.viewable_poster_rect_size else Dimens.viewable_poster_width
        val hr = if (newIsRect) Dimens.viewable_poster_rect_size else Dimens.viewable_poster_height
        val w = getDimensionPixels(wr)
        val h = getDimensionPixels(hr)
        // The same params object is changed and reassigned, so the view requests a new layout with
        // the new size.
        layoutParams = layoutParams.also {
            it.width = w
            it.height = h
        }
    }

    private fun setupLayout() {
        coordinatorLayout.addView(headerBinding.root)
        updateCoordinatorParams()

        // Measured height is zero before the first layout, so the offset is applied once the
        // header has been measured.
        headerBinding.root.doOnLayout {
            updateScrollOffset(appBarLayout.getOffsetProgress())
        }

        appBarLayout.addOffsetChangedListener { offset ->
            updateScrollOffset(offset)
        }
    }

    private fun updateCoordinatorParams() {
        headerBinding.root.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            // Anchoring to remainingTimeLayout places the header relative to the content row
            // inside the coordinator.
            anchorId = contentBinding.remainingTimeLayout.id
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }
    }

}
