package com.bradatra.android.mamo.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTextBinding
import app.resources2.LayoutIds
import app.text.setVisible

/**
 * attrs has no default, so only the two- and three-argument constructors exist.
 */
class AdsSkipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ImageTextBinding
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),LayoutIds.layout_ads_skip_button, this, true)
            as ImageTextBinding
    }
    /**
     * Hides the image and shows the given text in its place; null leaves the caption empty.
     */
    fun hideMessage(message: String?) {
        setVisible(binding.imageView, false)
        binding.captionText.text = message
    }

    /**
     * Brings the image back and clears the caption.
     */
    fun showMessage() {
        setVisible(binding.imageView, true)
        binding.captionText.text = null
    }
}
