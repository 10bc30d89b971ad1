/*
 * Creates view models from a Koin scope with no saved state. create ignores the requested class
 * and returns the scope's instance for the initializer's service class and qualifier, built with
 * the initializer's own parameter supplier.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/**
 * ViewModelProvider.Factory implementation based on Scope
 */
class ScopeViewModelFactory<T : ViewModel>(
    val scope: Scope,
    val parameters: ViewModelInitializer
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.get(
            parameters.service as KClass<*>,
            parameters.client as Qualifier?,
            parameters.handler as Function0<ParametersHolder>?
        )
    }
}
