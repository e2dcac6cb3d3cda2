/*
 * Makes ViewModels by resolving kClass from a Koin scope, with qualifier choosing between
 * definitions. Each create call puts parametersDefinition and the creation extras into an
 * ExtrasViewModelFactory and gives it to Koin as the parameter supplier.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.ExtrasViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class ViewModelFactory(
    val kClass: KClass<androidx.lifecycle.ViewModel>,
    val scope: Scope,
    val qualifier: Qualifier?,
    val parametersDefinition: Function0<ParametersHolder>?,
) : ViewModelProvider.Factory {

    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val factory = ExtrasViewModelFactory(parametersDefinition, extras)
        // modelClass is not used; the resolved kClass instance is cast to T without a check.
        return scope.get<androidx.lifecycle.ViewModel>(kClass, qualifier) { factory } as T
    }
}
