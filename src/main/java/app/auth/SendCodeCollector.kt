/*
 * Maps each result of the code request onto ForgotPasswordViewModel. Loading sets isLoading,
 * Success stores the payload token in both email and token, and either error kind clears isLoading
 * and posts a message.
 */
package app.auth

import app.account.model.GenericResponse
import app.auth.payload.ForgotPasswordPayload
import app.net.result.Result
import kotlinx.coroutines.flow.FlowCollector

class SendCodeCollector(val viewModel: ForgotPasswordViewModel) : FlowCollector<Result<GenericResponse<ForgotPasswordPayload>>> {
    override suspend fun emit(value: Result<GenericResponse<ForgotPasswordPayload>>) {
        when (value) {
            is Result.Loading -> viewModel.isLoading.value = true
            is Result.Success -> {
                // A null response or payload leaves email and token null, and setNewPasswordJob
                // then sends that null token.
                val payload = value.value?.payload
                viewModel.email.value = payload?.token
                viewModel.token = payload?.token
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
