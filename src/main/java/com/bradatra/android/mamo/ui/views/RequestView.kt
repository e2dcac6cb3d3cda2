package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.bradatra.android.mamo.common.extensions.errorCode
import app.databinding.ButtonSectionBaseBinding
import app.data.ErrorMessageFormatter
import app.localization.getStringByResourceId
import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.resources2.LayoutIds
import app.res.values.StringResourceIds
import app.text.setImageDrawableOrHide
import app.text.setTextOrHide
import app.text.setVisible

/**
 * A container that shows exactly one of: loading, error, or the caller's content layout. Every
 * show method hides the others first.
 */
class RequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * When set, this colour is applied to both error texts on every showError call. Leaving it
     * null keeps the layout colours.
     */
    var overrideTextColor: Int? = null

    /**
     * Inflated layout containing multiple view elements.
     */
    private val binding: ButtonSectionBaseBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_request_status, this, true)

    /**
     * Layout which should be shown when content is loaded.
     */
    private var contentLayout: View? = null

    /**
     * This is the button from the inflated binding. Reassigning the property does not change which
     * button is in the layout.
     */
    var errorActionButton: Button = binding.button

    init {
        // Reads the root view of the inflated layout; the result is not used.
        binding.root
    }

    /**
     * Helper to hide all views.
     */
    private fun hideAllViews() {
        binding.apply {
            imageView.visibility = View.GONE
            // The content layout is null until setContentLayout is called, so it may be skipped
            // here.
            contentLayout?.visibility = View.GONE
            scrollView.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Show error on screen.
     * @param title The main error title.
     * @param message More information on the error, or null to hide it.
     * @param icon The icon related to the error or null if not.
     * @param showButton True will show the retry button.
     */
    fun showError(title: String, message: String?, icon: Drawable? = null, showButton: Boolean = true) {
        // Everything is hidden first, so the error never appears on top of content or a spinner.
        hideAllViews()

        // Set texts.
        binding.descriptionText.text = title
        // A null message hides the message view instead of leaving stale text.
        binding.titleText.setTextOrHide(message)

        // Set icon if provided.
        binding.imageView.setImageDrawableOrHide(icon)

        // Override text color if provided.
        overrideTextColor?.apply {
            binding.descriptionText.setTextColor(this)
            binding.titleText.setTextColor(this)
        }

        // Show button.
        binding.includedSection.root.visibility = if (showButton) View.VISIBLE else View.GONE
        // The scroll view is shown last, once its texts, icon and button are set.
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Show throwable.
     * @param throwable The throwable.
     */
    fun showThrowable(throwable: Throwable) {
        // An error code of -2 gets the no internet connection icon.
        val icon = when (throwable.errorCode()) {
            -2 -> ResourcesCompat.getDrawable(
                context.resources,
                DrawableIds.ic_error_no_internet_connection,
                context.theme
            )
            else -> null
        }

        // The formatted message becomes the detail line. The title is always the general error
        // string.
        val errorMessage = ErrorMessageFormatter.getErrorMessage(context, throwable)

        showError(context.getStringByResourceId(StringResourceIds.error_message_general), errorMessage, icon)
    }

    /**
     * Show the loading circle.
     */
    fun showLoading() {
        hideAllViews()
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Show the content.
     */
    fun showContent() {
        hideAllViews()
        // With no content layout set, this leaves every view hidden.
        val layout = contentLayout ?: return
        layout.visibility = View.VISIBLE
    }

    /**
     * Choose whether to show or hide the loading indicator.
     * @param isLoading True will show the loading indicator. False hides it.
     */
    fun setLoading(isLoading: Boolean) {
        // Showing the spinner hides everything else. Hiding it affects only the spinner, so
        // whatever else is visible stays as it is.
        when (isLoading) {
            true -> showLoading()
            else -> binding.progressBar.setVisible(false)
        }
    }

    /**
     * Set the retry click listener.
     * @param onRetry Called when the retry button is clicked.
     */
    fun setOnRetryClickListener(onRetry: () -> Unit) {
        // The listener goes on the included section's root, which is the view showError shows or
        // hides as the retry button.
        binding.includedSection.root.setOnClickListener {
            onRetry()
        }
    }

    /**
     * Set the layout which should be shown when content is loaded.
     * @param view The content layout.
     */
    fun setContentLayout(view: View) {
        contentLayout = view
    }

    /**
     * Set the message part of the view.
     * @param message The message.
     */
    fun setMessage(message: String?) {
        // Changes only the message text. It leaves the visibility of the error, content and
        // loading views unchanged.
        binding.titleText.setTextOrHide(message)
    }
}
