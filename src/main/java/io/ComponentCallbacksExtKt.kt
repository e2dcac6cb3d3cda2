/*
 * Returns the Koin root scope for an Android component, taken from the component's own Koin when
 * it is a KoinComponent and from the global instance otherwise.
 */
package io

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getScope(): Scope = (
        if (this is KoinComponent) getKoin() else GlobalContext.get()
        ).scopeRegistry.rootScope
