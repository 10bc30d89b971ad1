/*
 * Creates view models from a Koin scope and gives each one a SavedStateHandle. The superclass
 * takes the initializer's callback as its registry owner and its request as default arguments; a
 * null owner throws IllegalStateException when the factory is constructed. For each request,
 * create looks up the service class and qualifier in the scope and passes a PrependParamLambda, so
 * the handle comes before the other parameters.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/**
 * ViewModelProvider.Factory implementation based on Scope
 */
class SavedStateScopeFactory<T : ViewModel>(
    val scope: Scope,
    val parameters: ViewModelInitializer,

) : AbstractSavedStateViewModelFactory(
    checkNotNull(parameters.callback as SavedStateRegistryOwner?) {
        "Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"
    },
    parameters.request as Bundle?) {

    // The view model comes from the Koin scope, with the SavedStateHandle put first among its
    // parameters.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // modelClass is not used; the instance type comes from parameters.service and is cast to T
        // without a check.
        return scope.get(parameters.service as KClass<*>, parameters.client as Qualifier?,
            PrependParamLambda(this as SavedStateScopeFactory<ViewModel>, handle))
    }
}
