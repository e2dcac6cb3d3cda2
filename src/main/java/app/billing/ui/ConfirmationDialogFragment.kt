/*
 * A full-screen dialog that opens in a progress state with "proceeding" texts. The caller later
 * switches it to one of four outcomes: pending, restore error, success or failure. Each outcome
 * hides the progress, sets its own caption, subtitle and card label, and shows an icon and a
 * clickable card. Clicking the card runs the caller's action and then dismisses the dialog. Only
 * showSuccess sets confirmed, so a later cancel of the dialog runs the doReload callback passed to
 * the constructor once.
 */
package app.billing.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.CardGridBinding
import app.localization.getStringForFragment
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.R.color as ColorRes
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.LayoutIds
import app.text.setVisible
import app.theme.ConfigProvider
import app.theme.ThemeMode

class ConfirmationDialogFragment(private val doReload: () -> Unit) : SafeDialogFragment() {
    /**
     * Set only by showSuccess and consumed in onCancel, so doReload runs at most once per success.
     */
    private var confirmed: Boolean = false
    /**
     * Null until onCreateView. Because the show methods use binding?.run, calls made before the
     * view exists change nothing on screen.
     */
    private var binding: CardGridBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CardGridBinding>(inflater, LayoutIds.fragment_confirmation_dialog, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Stretches the dialog window to fill the screen and clears its background, so only the
     * layout's own content is visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion relies on onCreateView having stored the binding before this
        // callback. Until a show method is called, the progress is visible and the action card
        // stays hidden.
        binding!!.run {
            progress.setVisible(true)

            caption.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_proceeding_title)
            subtitle.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_proceeding)

            with(cardSecondary) {
                // DARK mode uses a fixed confirmation colour resource, and every other theme mode
                // uses the scheme's app background colour.
                val cardViewColor = when (ConfigProvider.getColorScheme(context).themeMode) {
                    ThemeMode.DARK -> ContextCompat.getColor(context, ColorRes.iap_confirmation_dialog_background)
                    else -> ConfigProvider.getColorScheme(context).appBackgroundThemeColor()
                }
                setCardBackgroundColor(cardViewColor)
            }

            card.setVisible(false)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // confirmed is reset before doReload is invoked, so a repeated cancel cannot reload twice.
        if (confirmed) {
            confirmed = false
            doReload.invoke()
        }
    }

    /**
     * Shows the pending texts and CTA with a sad icon tinted by the scheme's primaryTint0 colour.
     * A card click runs pendingAction and then dismisses.
     */
    fun showPending(pendingAction: () -> Unit) {
        binding?.run {
            progress.setVisible(false)

            subtitle.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_pending_description)
            caption.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_pending_title)

            card.setVisible(true)
            title.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_pending_CTA)

            // The listener hands this fragment to a companion helper, which invokes the action
            // before dismissing.
            card.setOnClickListener { onPendingClick(pendingAction, this@ConfirmationDialogFragment, it) }

            image.setVisible(true)
            image.setImageResource(DrawableIds.sad_smiley)

            image.setColorFilter(ConfigProvider.getColorScheme(requireContext()).primaryTint0ThemeColor(), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Uses the restore-specific caption and subtitle but reuses the failure CTA label.
     */
    fun showRestoreError(errorAction: () -> Unit) {
        binding?.run {
            progress.setVisible(false)

            subtitle.text = getStringForFragment(StringResourceIds.settings_activity_iap_restore_error_description)
            caption.text = getStringForFragment(StringResourceIds.settings_activity_iap_restore_error_title)

            card.setVisible(true)
            title.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_failure_CTA)

            card.setOnClickListener { onRestoreErrorClick(errorAction, this@ConfirmationDialogFragment, it) }

            image.setVisible(true)
            image.setImageResource(DrawableIds.sad_smiley)
            image.setColorFilter(ConfigProvider.getColorScheme(requireContext()).primaryTint0ThemeColor(), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * confirmed is set before the binding check, so a success reported while no view exists still
     * makes a later cancel reload.
     */
    fun showSuccess(successAction: () -> Unit) {
        confirmed = true
        binding?.run {
            progress.setVisible(false)

            caption.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_confirmation_title)
            subtitle.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_confirmation_description)

            card.setVisible(true)
            title.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_confirmation_CTA)

            card.setOnClickListener { onSuccessClick(successAction, this@ConfirmationDialogFragment, it) }

            image.setVisible(true)
            // The green check is set as a drawable without calling setColorFilter, unlike the
            // other states.
            image.setImageDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.ic_green_check))
        }
    }

    /**
     * Same layout changes as showRestoreError, but with the purchase failure caption and subtitle.
     */
    fun showFailure(errorAction: () -> Unit) {
        binding?.run {
            progress.setVisible(false)

            subtitle.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_failure_description)
            caption.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_failure_title)

            card.setVisible(true)
            title.text = getStringForFragment(StringResourceIds.viewable_purchase_popup_failure_CTA)

            card.setOnClickListener { onFailureClick(errorAction, this@ConfirmationDialogFragment, it) }

            image.setVisible(true)
            image.setImageResource(DrawableIds.sad_smiley)
            image.setColorFilter(ConfigProvider.getColorScheme(requireContext()).primaryTint0ThemeColor(), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * All four helpers share one order: the caller's action runs first, then dismissSafely closes
     * the fragment passed in.
     */
    companion object {
        private fun onPendingClick(pendingAction: () -> Unit, fragment: ConfirmationDialogFragment, v: View) {
            pendingAction.invoke()
            fragment.dismissSafely()
        }

        private fun onRestoreErrorClick(errorAction: () -> Unit, fragment: ConfirmationDialogFragment, v: View) {
            errorAction.invoke()
            fragment.dismissSafely()
        }

        private fun onSuccessClick(successAction: () -> Unit, fragment: ConfirmationDialogFragment, v: View) {
            successAction.invoke()
            fragment.dismissSafely()
        }

        private fun onFailureClick(errorAction: () -> Unit, fragment: ConfirmationDialogFragment, v: View) {
            errorAction.invoke()
            fragment.dismissSafely()
        }
    }
}
