/*
 * Wraps a one-argument function as a LiveData Observer that passes each new value to it.
 */
package com.bradatra.android.mamo.ui.player

import androidx.lifecycle.Observer
import app.function.OneArgFunction
import kotlin.jvm.internal.FunctionAdapter

class PlayerActivityObserverAdapter(
    private val function: OneArgFunction
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash come from the wrapped function, so two adapters around the same function
     * count as the same observer, for example when calling removeObserver.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
