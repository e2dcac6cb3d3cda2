package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.ExtrasViewModelFactory
import app.poster.Scope
import identifier.ValueHolder
import kotlin.reflect.KClass

class ViewModelFactory(
    val kClass: KClass<androidx.lifecycle.ViewModel>,
    val scope: Scope,
    val qualifier: ValueHolder?,
    val parametersDefinition: Function0<*>?,
) : ViewModelProvider.Factory {

    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val factory = ExtrasViewModelFactory(parametersDefinition, extras)
        // Each call wraps this call's extras, so the scope resolves kClass and qualifier with
        // parameters built from them.
        return scope.get(kClass, qualifier) { factory } as T
    }
}
