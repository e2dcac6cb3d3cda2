/*
 * Share action: a direct tap or the menu entry records a tracking event. It then opens the system
 * chooser to send the action's url as plain text. The chooser title uses the same string as the
 * menu title.
 */
package com.bradatra.android.mamo.ui.viewable.section.actions

import app.analytics2.ViewableViewTracker
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.ViewableShareBinding
import app.localization.getStringByResourceId
import sections.ActionSection
import app.res.values.StringResourceIds
import app.tvschedule.model.ShareAction

class ShareActionSection(context: Context, private val shareAction: ShareAction) :
    FrameLayout(context),
    ActionSection,
    View.OnClickListener {

    private val binding = ViewableShareBinding.inflateViewableShare(LayoutInflater.from(context), this, false)

    override val titleRes: Int
        get() = StringResourceIds.viewable_share_action

    override val view: View
        get() = binding.shareIcon

    override val onClick: () -> Unit
        get() = onClickAction


    /**
     * Menu entries run this lambda, which goes to the same onClick as a direct tap, so tracking
     * happens either way.
     */
    private val onClickAction = {
        onClick(this@ShareActionSection)
    }

    init {
        addView(binding.root)

        // The listener is set on the whole frame, not only on the share icon, so any tap inside
        // the section shares.
        setOnClickListener(this)
    }

    override fun onClick(view: View) {
        ViewableViewTracker.trackShareButton()
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, shareAction.url)
                    type = "text/plain"
                },
                context.getStringByResourceId(titleRes)
            )
        )
    }

}
