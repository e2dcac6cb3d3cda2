/*
 * Supplies the accent color from the context's current color scheme as a no-argument function
 * returning an Int.
 */
package com.bradatra.android.mamo.purchase.views

import android.content.Context
import app.theme.ConfigProvider

class ContextSupplier(private val context: Context) : () -> Int {
    override fun invoke(): Int {
        return ConfigProvider.getColorScheme(context).accentThemeColor()
    }
}
