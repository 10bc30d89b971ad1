/*
 * Maps each login result onto SignInViewModel. Loading sets isLoading, Success publishes the
 * LoginResponse payload to user, and ApiError or Failure clears isLoading and posts the API
 * message or the exception's localized message.
 */
package app.auth

import app.account.model.GenericResponse
import app.net.result.Result
import kotlinx.coroutines.flow.FlowCollector
import signin.LoginResponse

class SignInCollector(val viewModel: SignInViewModel) : FlowCollector<Result<GenericResponse<LoginResponse>>> {
    override suspend fun emit(value: Result<GenericResponse<LoginResponse>>) {
        when (value) {
            is Result.Loading -> viewModel.isLoading.value = true
            is Result.Success -> {
                // A null response or payload sets user to null rather than leaving it unchanged.
                viewModel.user.value = value.value?.payload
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
