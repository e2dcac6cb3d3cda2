package com.bradatra.android.mamo.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.textfield.TextInputLayout

import style.ThemeResolver

/**
 * Extends [TextInputLayout] and wraps the given [context] in a [ContextThemeWrapper] with the
 * theme resolved for that context.
 */
@StabilityInferred(parameters = 1)
class AuthTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : TextInputLayout(ContextThemeWrapper(context, ThemeResolver.resolve(context)), attrs, defStyleAttr)
