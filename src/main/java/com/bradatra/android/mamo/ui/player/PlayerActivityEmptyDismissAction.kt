/*
 * Shared no-op callback for places that require a no-argument action.
 */
package com.bradatra.android.mamo.ui.player

import app.function.ComposeNodeFactory

object PlayerActivityEmptyDismissAction : ComposeNodeFactory {
    override fun invoke() = Unit
}
