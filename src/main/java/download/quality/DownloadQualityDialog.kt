/*
 * Lets the user pick a low, medium or high download quality, stored as 1, 2 or 3 through
 * SharedPreferencesHelper. The constructor inflates the layout and builds the AlertDialog once.
 * Each show() call reads the stored value, checks the matching radio button and opens that same
 * dialog. The save button maps the checked button back to a number, stores it, then runs
 * updatedQuality. The cancel button has no listener, so it only closes the dialog.
 */
package download.quality

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.download.getDownloadQuality
import app.download.setDownloadQuality
import app.font.FontManager
import app.localization.getStringByResourceId
import app.res.values.StringResourceIds
import com.bradatra.android.mamo.common.preferences.SharedPreferencesHelper
import com.bradatra.android.mamo.R
import downloads.binding.QualityOptionsBaseBinding

internal class DownloadQualityDialog internal constructor(
    private val context: Context,
    private val updatedQuality: () -> Unit,
) {
    private val binding: QualityOptionsBaseBinding
    private val dialog: AlertDialog

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent and not attached, because the AlertDialog takes the root view
        // through setView below.
        val bd: QualityOptionsBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_select_download_quality, null, false)
        this.binding = bd

        val builder = AlertDialog.Builder(context)
        builder.setView(bd.root)

        // Positive button
        builder.setPositiveButton(
            builder.context.getStringByResourceId(
                StringResourceIds.downloads_settings_quality_dialog_save_button
            )
        ) { _, _ -> saveSelectedQuality() }

        // Negative button
        builder.setNegativeButton(
            builder.context.getStringByResourceId(
                StringResourceIds.downloads_settings_quality_dialog_cancel_button
            ), null
        )

        this.dialog = builder.create()

        bd.lowRadio.typeface = FontManager.defaultTypeface
        bd.mediumRadio.typeface = FontManager.defaultTypeface
        bd.highRadio.typeface = FontManager.defaultTypeface
    }

    private fun saveSelectedQuality() {
        val selection = binding.qualityGroup.checkedRadioButtonId
        // Any other id, such as -1 when no button is checked, returns at once, so nothing is saved
        // and updatedQuality is not called.
        val quality = when (selection) {
            R.id.downloadQualityLowRadioButton -> 1
            R.id.downloadQualityMediumRadioButton -> 2
            R.id.downloadQualityHighRadioButton -> 3
            else -> return
        }
        saveQuality(quality)
    }

    private fun saveQuality(quality: Int) {
        SharedPreferencesHelper.setDownloadQuality(context, quality)
        // The callback runs only after the value is written, so code inside it reads the new
        // quality.
        updatedQuality()
    }

    fun show() {
        val quality = SharedPreferencesHelper.getDownloadQuality(context)
        // A stored 1 checks low and 3 checks high; 2 and any other value fall back to medium.
        val buttonId = when (quality) {
            1 -> R.id.downloadQualityLowRadioButton
            3 -> R.id.downloadQualityHighRadioButton
            else -> R.id.downloadQualityMediumRadioButton
        }

        // Checked before showing so the reused dialog opens with the stored choice, not whatever
        // was left selected last time.
        binding.qualityGroup.check(buttonId)
        dialog.show()
    }
}
