package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import wo.a_2

class ExtrasViewModelFactory(parameters: (() -> a_2)?, val extras: CreationExtras) :
    a_2(parameters?.invoke()?.f()?.toMutableList() ?: ArrayList()) {

    override fun b(index: Int, clazz: KClass<*>): Any? =
        createOrSavedState(clazz) { super.b(index, clazz) }

    override fun e(clazz: KClass<*>): Any? =
        createOrSavedState(clazz) { super.e(clazz) }

    /**
     * Requests for SavedStateHandle are built from the creation extras; every other class falls
     * through to the inherited lookup.
     */
    fun createOrSavedState(clazz: KClass<*>, factory: () -> Any?): Any? =
        if (clazz == SavedStateHandle::class) {
            extras.createSavedStateHandle()
        } else {
            factory()
        }
}
