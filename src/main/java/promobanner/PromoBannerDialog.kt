/*
 * Each call builds a new AlertDialog from the data-binding layout and fills it from the configured
 * banner. The dialog is not kept, so calling twice shows two dialogs.
 */
package promobanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.databinding.PromoBannerBinding
import app.resources2.LayoutIds
import app.text.loadImage
import app.text.setTextOrHide
import app.theme.ConfigProvider.getConfig
import app.theme.ConfigProvider.getFeatures

/**
 * The promo banner of the partner config's banner feature: image, title, description and an
 * action button that opens the banner's action URL; the cancel text closes it.
 */
class PromoBannerDialog(private val activity: Activity) {

    /**
     * Resolves the banner (cached features first, then the fetched config) and shows it; without a
     * configured banner nothing is shown.
     */
    fun resolveAndShow() {
        // getConfig is read only when the cached features are null or have no banner; the method
        // returns early only when neither source has one.
        val banner = getFeatures(activity)?.banner ?: getConfig(activity).features.banner ?: return

        val binding: PromoBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), LayoutIds.dialog_promo_banner_layout, null, false
        )
        // Created before the click listeners so that both clicks can dismiss it.
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()

        binding.subtitleText.setTextOrHide(banner.title)
        binding.footerText.setTextOrHide(banner.description)
        binding.logoImage.loadImage(banner.imageURL)
        // Without an action title the button keeps the text from its layout.
        banner.actionTitle?.let { binding.authButton.setText(it) }
        binding.authButton.setOnClickListener {
            // Without an action URL the button only closes the dialog.
            banner.actionURL?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            dialog.dismiss()
        }
        // A tap on the title view closes the dialog without opening anything.
        binding.titleText.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
