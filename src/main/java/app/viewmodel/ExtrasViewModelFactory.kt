/*
 * Koin parameter holder that copies the given parameters, or starts empty when there are none. Any
 * request for a SavedStateHandle is answered from the CreationExtras, for both indexed and typed
 * lookups. All other types fall through to ParametersHolder.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder

class ExtrasViewModelFactory(parameters: (() -> ParametersHolder)?, val extras: CreationExtras) :
    ParametersHolder(parameters?.invoke()?.values?.toMutableList() ?: ArrayList()) {

    override fun <T> elementAt(index: Int, clazz: KClass<*>): T =
        createOrSavedState(clazz) { super.elementAt(index, clazz) }

    override fun <T> getOrNull(clazz: KClass<*>): T? =
        createOrSavedState(clazz) { super.getOrNull(clazz) }

    fun <T> createOrSavedState(clazz: KClass<*>, factory: () -> T): T =
        if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle() as T
        } else {
            factory()
        }
}
