/*
 * Maps each result of the new-password request onto ForgotPasswordViewModel. It accepts any
 * payload type and never reads the payload.
 */
package app.auth

import app.account.model.GenericResponse
import app.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SetNewPasswordCollector(val viewModel: ForgotPasswordViewModel) : FlowCollector<Result<GenericResponse<*>>> {
    override suspend fun emit(value: Result<GenericResponse<*>>) {
        when (value) {
            is Result.Loading -> viewModel.isLoading.value = true
            is Result.Success -> {
                // The response's top-level message, not a payload, becomes resetHint. Loading sets
                // isLoading true and every other branch sets it false.
                viewModel.resetHint.value = value.value?.message
                viewModel.isLoading.value = false
            }
            is Result.ApiError -> {
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = value.error?.message
            }
            is Result.Failure -> {
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = value.exception?.localizedMessage
            }
        }
    }
}
