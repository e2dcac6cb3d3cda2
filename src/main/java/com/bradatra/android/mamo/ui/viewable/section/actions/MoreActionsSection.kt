/*
 * Gathers action sections into one collapsible floating menu. Init sets the button size and points
 * popups and touch interception at the activity's layouts. It then adds one menu item per section,
 * in list order. Each item has the section's title, an icon picked by the section's class and the
 * section's click lambda. collapse passes straight to the menu so the host can close it.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bradatra.android.mamo.commonMobile.views.MoreMorphView
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import com.bradatra.android.mamo.ui.viewable.section.actions.trailer.TrailerActionSection
import com.bradatra.android.mamo.ui.viewable.section.actions.watchlist.WatchlistActionSection
import app.databinding.ViewableMoreActionsBinding
import com.bradatra.android.mamo.R.drawable as DrawableIds
import sections.ActionMenuItem
import sections.ActionSection
import app.text.getDimensionPixels
import app.res.values.DimenRes

class MoreActionsSection(activity: ViewableViewActivity, sections: List<ActionSection>) :
    FrameLayout(activity) {

    /**
     * Inflated attached to this frame, so unlike the section classes no addView is needed.
     */
    private val binding = ViewableMoreActionsBinding.inflate(LayoutInflater.from(context), this, true)

    fun collapse() {
        binding.actionsMenu.collapse()
    }

    init {
        binding.actionsMenu.apply {
            fabSize = getDimensionPixels(DimenRes.watchlist_download_icon_size)
            // Both layouts come from the activity's binding, so it must be set up before this
            // section is built.
            popupHolderLayout = activity.binding.coordinator
            interceptingLayout = activity.binding.touchInterceptor
            initFab(MoreMorphView(context))

            for (section in sections) {
                // A section class without a branch here falls back to the share icon; give a new
                // section type its own branch.
                val icon = when (section) {
                    is TrailerActionSection -> DrawableIds.ic_trailer
                    is ShareActionSection -> DrawableIds.ic_share
                    is DownloadActionSection -> DrawableIds.ic_download_action
                    is WatchlistActionSection -> DrawableIds.ic_add_white_24dp
                    else -> DrawableIds.ic_share
                }
                addItem(
                    ActionMenuItem(
                        context,
                        section.titleRes,
                        icon,
                        section.onClick
                    )
                )

            }
        }
    }

}
