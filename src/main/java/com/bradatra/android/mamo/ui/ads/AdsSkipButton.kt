/*
 * A frame layout that inflates an image-and-caption layout into itself and switches between
 * showing the image with no caption and hiding the image to show a text caption. Its constructors
 * always require attrs, so it is created from XML or with an explicit attrs argument.
 */
package com.bradatra.android.mamo.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding3
import app.resources2.LayoutIds
import app.text.setVisible

class AdsSkipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ImageTextBinding3
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),LayoutIds.layout_ads_skip_button, this, true)
            as ImageTextBinding3
    }
    /**
     * Hides the image and shows the given text as the caption. A null message leaves the caption
     * empty.
     */
    fun hideMessage(message: String?) {
        binding.imageView.setVisible(false)
        binding.captionText.text = message
    }

    /**
     * Shows the image again and clears any caption set by hideMessage.
     */
    fun showMessage() {
        binding.imageView.setVisible(true)
        binding.captionText.text = null
    }
}
