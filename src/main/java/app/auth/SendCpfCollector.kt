/*
 * Maps each result of the cpf request onto ForgotPasswordViewModel. Only on success does it copy
 * the payload string into recoveryContact and the caller's hasPhone and hasEmail flags into their
 * LiveData.
 */
package app.auth

import app.account.model.GenericResponse
import app.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SendCpfCollector(
    val viewModel: ForgotPasswordViewModel,
    val hasPhone: Boolean,
    val hasEmail: Boolean
) : FlowCollector<Result<GenericResponse<String>>> {
    override suspend fun emit(value: Result<GenericResponse<String>>) {
        when (value) {
            is Result.Loading -> viewModel.isLoading.value = true
            is Result.Success -> {
                viewModel.recoveryContact.value = value.value?.payload
                viewModel.hasPhone.value = hasPhone
                viewModel.hasEmail.value = hasEmail
                viewModel.isLoading.value = false
            }
            is Result.ApiError -> {
                viewModel.isLoading.value = false
                // ApiError reads its message one level deeper, through error.error, than the other
                // collectors do, and any null along the way posts null.
                viewModel.errorMessage.value = value.error?.error?.message
            }
            is Result.Failure -> {
                viewModel.isLoading.value = false
                viewModel.errorMessage.value = value.exception?.localizedMessage
            }
        }
    }
}
