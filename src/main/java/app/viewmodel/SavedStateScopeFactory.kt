package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.scope.Scope
import viewmodel.ViewModelInitializer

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
}
