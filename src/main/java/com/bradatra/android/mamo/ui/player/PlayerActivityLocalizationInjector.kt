/*
 * Resolves a LocalizedStringDatabase from the Koin scope of the given component, using the
 * optional qualifier and parameters passed in at construction.
 */
package com.bradatra.android.mamo.ui.player

import android.content.ComponentCallbacks
import com.bradatra.android.mamo.common.localization.LocalizedStringDatabase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.function.ComposeNodeFactory
import io.getScope

class PlayerActivityLocalizationInjector(
    private val activity: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ComposeNodeFactory {
    override fun invoke(): LocalizedStringDatabase {
        // Each invoke looks up the scope again; nothing is cached here.
        val scope = activity.getScope()
        return scope.get(LocalizedStringDatabase::class, qualifier, parameters)
    }
}
