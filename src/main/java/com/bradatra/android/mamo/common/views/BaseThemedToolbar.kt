package com.bradatra.android.mamo.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import app.theme.ConfigProvider
import com.bradatra.android.mamo.R

open class BaseThemedToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
): Toolbar(
    // The light toolbar style is used only when the brand's header bar theme is light.
    ContextThemeWrapper(
        context,
        if (ConfigProvider.getConfig(context).brand.headerBarTheme == "light") R.style.BradatraToolBarLight else R.style.BradatraToolBar
    ),
    attrs
)
