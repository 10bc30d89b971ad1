/*
 * Supplies the parameters for a scoped view model. It runs the factory's parameter supplier, or
 * starts an empty holder when there is none or it returns null, then puts the SavedStateHandle at
 * index 0 ahead of any caller parameters.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Utility class to delegate parameters
 */
class PrependParamLambda(val scope: SavedStateScopeFactory<ViewModel>, val param: SavedStateHandle) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        @Suppress("UNCHECKED_CAST")
        val paramHolder = (scope.parameters.handler as Function0<ParametersHolder?>?)?.invoke() ?: ParametersHolder()
        paramHolder.insert(0, param)
        return paramHolder
    }
}
