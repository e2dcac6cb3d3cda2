/*
 * Lays out a viewable's actions as a row of fixed-width buttons, and moves the ones that do not
 * fit into a more-actions overflow. bindViewableModel only stores the model, so it must run before
 * the view is attached, because viewableActions is lateinit. Each time the view is attached, the
 * row is rebuilt from the parent's width. The actions that fit get their own section views, and
 * the rest go into a MoreActionsSection, which is collapsed on detach.
 */
package com.bradatra.android.mamo.ui.viewable.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.resources2.Dimens
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.viewable.section.actions.DownloadActionSection
import com.bradatra.android.mamo.ui.viewable.section.actions.MoreActionsSection
import com.bradatra.android.mamo.ui.viewable.section.actions.ShareActionSection
import com.bradatra.android.mamo.ui.viewable.section.actions.trailer.TrailerActionSection
import com.bradatra.android.mamo.ui.viewable.section.actions.watchlist.WatchlistActionSection
import app.databinding.ActionsSectionBinding
import app.text.getDimensionPixels
import sections.ActionSection
import app.tvschedule.model.Action
import app.tvschedule.model.DownloadAction
import app.tvschedule.model.ShareAction
import app.tvschedule.model.TrailerAction
import app.tvschedule.model.ViewableActions
import app.tvschedule.model.WatchlistAction
import app.res.values.DimenRes
import viewable.ViewableTab

class ViewableActionsSection(
    private val activity: ViewableViewActivity,
    val database: LocalizedStringDatabase
) : FrameLayout(activity), ViewableTab<ViewableActions> {

    /**
     * The width in pixels of one action slot. It is used both to count how many slots fit and as
     * each child's width.
     */
    private val actionWidth: Int = getDimensionPixels(DimenRes.viewable_action_width)
    private val binding = ActionsSectionBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var viewableActions: ViewableActions
    /**
     * Records whether the last rebuild used overflow mode, which onDetachedFromWindow checks.
     */
    private var showingMore = false
    private var moreActionsSection: MoreActionsSection? = null

    override fun bindViewableModel(model: ViewableActions, viewableId: String) {
        this.viewableActions = model
    }

    // When not all actions fit, the last slot is kept for the more-actions button.
    private fun calculateVisibleCount(): Pair<Int, Boolean> {
        // Example: with 900 px available and 200 px per slot, integer division gives 4. Four or
        // fewer actions all show, while 6 actions show 3 buttons plus the more-actions button.
        val maxVisible = getAvailableWidth(parent).div(actionWidth)
        val actionsCount = viewableActions.actions.size
        return if (actionsCount == maxVisible || actionsCount <= maxVisible) {
            actionsCount to false
        } else {
            // coerceAtLeast(0) keeps the count non-negative when not even one slot fits. A
            // maxVisible of 0 gives 0 buttons and puts every action in the overflow.
            maxVisible.minus(1).coerceAtLeast(0) to true
        }
    }

    private fun createActionView(action: Action): View {
        // Any Action other than these four types throws IllegalStateException, including actions
        // sent to the overflow.
        return when (action) {
            is WatchlistAction -> WatchlistActionSection(context, action)
            is DownloadAction -> DownloadActionSection(context, action, database)
            is TrailerAction -> TrailerActionSection(context, action)
            is ShareAction -> ShareActionSection(context, action)
            else -> throw IllegalStateException("This action is not implemented")
        }
    }

    private fun getAvailableWidth(parent: ViewParent): Int {
        return with(parent) {
            // The available width is the parent's width minus the edge margin on both sides. A
            // parent that is not a View gives 0, which leads to zero slots.
            if (this is View) width - getDimensionPixels(Dimens.viewable_row_margin_edges) * 2 else 0
        }
    }

    /**
     * Weight 1 is set only in overflow mode, so the buttons and the more-actions button share the
     * row's spare width. Otherwise each child keeps exactly actionWidth.
     */
    private fun View.applyLayoutParams(width: Int, isWeightMode: Boolean) = apply {
        layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { if (isWeightMode) weight = 1f }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            // Clearing first keeps repeated attachments from stacking duplicate buttons.
            container.removeAllViews()
            val (visibleCount, showMoreMode) = calculateVisibleCount()
            this@ViewableActionsSection.showingMore = showMoreMode

            for (i in 0 until visibleCount) {
                // When the overflow path yields a zero slot count the loop does not run, and
                // this bound keeps the index inside the list.
                if (i < viewableActions.actions.size) {
                    // Null entries are skipped, so fewer buttons than visibleCount can appear.
                    viewableActions.actions[i]?.let { action ->
                        container.addView(
                            createActionView(action).applyLayoutParams(
                                actionWidth,
                                showMoreMode
                            )
                        )
                    }
                }
            }

            if (showMoreMode) {
                // The overflow gets the actions from index visibleCount to the end. Any created
                // view that is not an ActionSection is dropped by filterIsInstance.
                val section = MoreActionsSection(
                    activity,
                    viewableActions.actions
                        .subList(visibleCount, viewableActions.actions.size)
                        .map { action -> createActionView(action) }
                        .filterIsInstance<ActionSection>()
                ).apply { applyLayoutParams(actionWidth, showMoreMode) }
                moreActionsSection = section
                container.addView(section)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Collapses the overflow only if the last rebuild created one, before the view leaves the
        // window.
        if (showingMore) {
            moreActionsSection?.collapse()
        }
        super.onDetachedFromWindow()
    }
}
