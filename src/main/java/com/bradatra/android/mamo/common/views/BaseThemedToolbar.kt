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
    ContextThemeWrapper(
        context,
        if (ConfigProvider.getConfig(context).brand.headerBarTheme == "light") R.style.BradatraToolBarLight else R.style.BradatraToolBar
    ),
    attrs
) {

    init {
        // The light toolbar style is used only when the brand's header bar theme is light.
        val isLight: Boolean = ConfigProvider.getConfig(this.context).brand.headerBarTheme == "light"

        // setTheme runs after the Toolbar constructor, so only attributes resolved later are
        // affected.
        this.context.setTheme(if (isLight) R.style.BradatraToolBarLight else R.style.BradatraToolBar)
    }
}
