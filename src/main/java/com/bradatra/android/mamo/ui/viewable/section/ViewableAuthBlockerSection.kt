/*
 * Shows a sign-in prompt on a viewable's page with a register button and a login button. Each
 * button opens its screen through the activity's result launcher and passes ViewableViewActivity's
 * simple name as the destination extra. Both buttons get their normal and pressed backgrounds from
 * the colour scheme's accent colours when the view is built. bindViewableModel only toggles which
 * buttons are visible, based on the model's enabled flags.
 */
package com.bradatra.android.mamo.ui.viewable.section

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Dimens
import app.resources2.LayoutIds
import com.bradatra.android.mamo.ui.authentication.login.LoginActivity
import com.bradatra.android.mamo.ui.authentication.register.RegisterActivity
import com.bradatra.android.mamo.ui.viewable.ViewableViewActivity
import app.theme.ConfigProvider
import app.databinding.TwoTextBinding
import app.text.getDimensionFloat
import app.text.getDimensionPixels
import app.text.setVisible
import androidx.databinding.DataBindingUtil
import app.tvschedule.model.ViewableAuthBlocker
import viewable.ViewableTab

class ViewableAuthBlockerSection(activity: ViewableViewActivity) : FrameLayout(activity),
    ViewableTab<ViewableAuthBlocker> {

    private val binding: TwoTextBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.viewable_auth_blocker_section,
            this,
            true
        )

    init {
        // RecyclerView layout params make the section a full-width row whose height wraps its
        // content when it is placed in a list.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // subtitleText is the register button and gets a filled background.
        with(binding.subtitleText) {
            // The negated state_pressed entry matches only when the view is not pressed, so the
            // two entries never overlap. The button uses the accent colour at rest and the medium
            // accent while pressed.
            this.background = StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_pressed),
                    createButtonBackground(
                        false,
                        ConfigProvider.getColorScheme(context).accentThemeColor()
                    )
                )
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createButtonBackground(
                        false,
                        ConfigProvider.getColorScheme(context).accentThemeMediumColor()
                    )
                )
            }
            setOnClickListener {
                // The register screen is started through the activity's launcher, so its result
                // goes back to the activity and not to this view.
                activity.activityResultLauncher.launch(
                    Intent(context, RegisterActivity::class.java)
                        .putExtra(
                            "intent_data_destination_activity",
                            ViewableViewActivity::class.java.simpleName
                        )
                )
            }
        }

        // titleText is the login button and gets an outlined background in the same two colours.
        with(binding.titleText) {
            this.background = StateListDrawable().apply {
                addState(
                    intArrayOf(-android.R.attr.state_pressed),
                    createButtonBackground(
                        true,
                        ConfigProvider.getColorScheme(context).accentThemeColor()
                    )
                )
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    createButtonBackground(
                        true,
                        ConfigProvider.getColorScheme(context).accentThemeMediumColor()
                    )
                )
            }
            setOnClickListener {
                // The login screen is launched the same way as the register screen, with the same
                // destination extra.
                activity.activityResultLauncher.launch(
                    Intent(context, LoginActivity::class.java)
                        .putExtra(
                            "intent_data_destination_activity",
                            ViewableViewActivity::class.java.simpleName
                        )
                )
            }
        }
    }

    /**
     * Both variants share the same corner radius. isLogin true draws only a stroke of the outline
     * width in the given colour over a transparent body, and false fills the whole shape with the
     * colour.
     */
    private fun createButtonBackground(isLogin: Boolean, color: Int) =
        GradientDrawable().apply {
            cornerRadius = getDimensionFloat(Dimens.viewable_button_corner_radius)
            if (isLogin) {
                setStroke(
                    getDimensionPixels(Dimens.viewable_button_outline_width),
                    color
                )
            } else {
                setColor(color)
            }
        }

    /**
     * Only visibility changes here. For example, isRegisterEnabled false with isLoginEnabled true
     * leaves just the login button showing.
     */
    override fun bindViewableModel(model: ViewableAuthBlocker, viewableId: String) {
        binding.subtitleText.setVisible(model.isRegisterEnabled)
        binding.titleText.setVisible(model.isLoginEnabled)
    }
}
