/*
 * Builds its children in code: a full-width centered message and a close icon pinned to the top
 * end corner. The view starts hidden. setSubscriptionView fills the message and wires both taps,
 * while show and hide only toggle visibility, so the caller decides when the prompt appears.
 */
package com.bradatra.android.mamo.ui.views.player

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.text.setVisible

/**
 * The subscription prompt over the player: tapping the message starts the subscription, the
 * close button dismisses the prompt and lets playback resume.
 */
class PlayerSubscriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val messageText = TextView(context)
    private val closeButton = ImageView(context)

    init {
        addView(messageText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setVisible(false)
    }

    /**
     * Calling it again replaces the text and both callbacks. A null text leaves the message empty.
     */
    fun setSubscriptionView(subscriptionInfo: String?, onClose: () -> Unit, onSubscribe: () -> Unit) {
        messageText.text = subscriptionInfo
        messageText.setOnClickListener { onSubscribe() }
        closeButton.setOnClickListener {
            // Hides before calling onClose, so the callback sees the prompt already gone. Tapping
            // the message does not hide it.
            hide()
            onClose()
        }
    }

    fun show() = setVisible(true)

    fun hide() = setVisible(false)
}
