/*
 * Sign-in edit field whose end icon either clears the text or, in password mode, toggles masking.
 * Text changes, focus updates and enabled changes all go through updateIcons, which picks the end
 * drawable from the password flag, the current transformation method and whether there is text.
 * Tapping that icon reaches clearText through the inherited drawableClickListener set in init, and
 * each text change also runs removeErrors.
 */
package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet

import androidx.compose.runtime.internal.StabilityInferred
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bradatra.android.mamo.R.drawable as DrawableIds
import app.theme.ConfigProvider

@StabilityInferred(parameters = 0)
class AuthEditText(context: Context, attrs: AttributeSet?) :
    EndDrawableActionEditText(context, attrs), TextWatcher {

    /**
     * Tinted with the accent color; if create returns null, no end icon is drawn in the cases that
     * would pick this one.
     */
    private val clearIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
        resources,
        DrawableIds.ic_clear_text,
        context.theme
    )?.apply {
        setTint(ConfigProvider.getColorScheme(context).accentThemeColor())
    }

    private val showPasswordIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
        resources,
        DrawableIds.ic_showpassword,
        context.theme
    )?.apply {
        setTint(ConfigProvider.getColorScheme(context).accentThemeColor())
    }

    private val showPasswordDisabledIcon: VectorDrawableCompat? = VectorDrawableCompat.create(
        resources,
        DrawableIds.ic_showpassword_disabled,
        context.theme
    )?.apply {
        setTint(ConfigProvider.getColorScheme(context).accentThemeColor())
    }

    /**
     * Set only through setPassword, which stores the flag without refreshing icons or masking; the
     * next updateIcons call reflects it.
     */
    private var password: Boolean = false

    var removeErrors: (() -> Unit)? = null

    fun clearText() {
        // In password mode the end icon means show or hide, so tapping it toggles masking instead
        // of erasing the text.
        when (password) {
            true -> togglePasswordVisibility()
            false -> setText("")
        }
    }

    fun updateClearIcon(hasFocus: Boolean) {
        // Without focus the icon is removed, since null text makes updateIcons clear all
        // drawables.
        val text = when {
            hasFocus -> text
            else -> null
        }

        updateIcons(text)
    }

    fun togglePasswordVisibility() {
        // Masked text becomes visible with the disabled icon, and visible text becomes masked with
        // the show icon, matching the choice made in updateIcons.
        when (transformationMethod) {
            is PasswordTransformationMethod -> {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    showPasswordDisabledIcon,
                    null
                )

                transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            else -> {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    showPasswordIcon,
                    null
                )

                transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        // Puts the cursor at the end of the text after the switch.
        text?.let { setSelection(it.length) }
    }

    fun updateIcons(text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            val right = when (password) {
                true -> {
                    when (transformationMethod) {
                        is PasswordTransformationMethod -> showPasswordIcon
                        else -> showPasswordDisabledIcon
                    }
                }
                false -> clearIcon
            }

            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, right, null)
        } else {
            // Zero resource ids remove every compound drawable, so an empty field shows no icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, 0
            )
        }
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateIcons(s)
        removeErrors?.invoke()
    }

    override fun setEnabled(enabled: Boolean) {
        // Icons are refreshed before the enabled state changes; a field that is disabled or
        // unfocused shows none.
        val text = when {
            enabled && hasFocus() -> text
            else -> null
        }

        updateIcons(text)
        super.setEnabled(enabled)
    }

    init {
        drawableClickListener = { clearText() }

        setTextColor(ConfigProvider.getColorScheme(context).accentThemeColor())
    }

    fun setPassword(value: Boolean) {
        password = value
    }
}
