/*
 * Each function only builds a cold flow. The API call runs when the flow is collected and again on
 * every new collection, so a caller that collects twice sends the request twice. Nothing here
 * catches, so whatever the api throws ends the flow before any emit.
 */
package repository

import app.account.model.GenericResponse
import app.auth.payload.ForgotPasswordPayload
import com.eltevik.app.cobranca.mvvm.network.api.ForgotPasswordApi
import forgotpassword.ForgotPasswordCodeRequest
import forgotpassword.ForgotPasswordCpfRequest
import forgotpassword.ForgotPasswordNewPasswordRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The three password-recovery calls as flows: each emits the server's answer once, or fails with
 * the call's exception (an HttpException for an error answer), which asResultFlow turns into a
 * Result.
 */
class ForgotPasswordRepository(private val api: ForgotPasswordApi) {

    fun forgotPasswordCpf(request: ForgotPasswordCpfRequest): Flow<GenericResponse<String>> = flow {
        emit(api.callSendCpf(request))
    }

    fun forgotPasswordCode(request: ForgotPasswordCodeRequest): Flow<GenericResponse<ForgotPasswordPayload>> = flow {
        emit(api.callSendCode(request))
    }

    // Only the answer's message is read (SetNewPasswordCollector), so its payload type is left open.
    fun forgotPasswordNewPassword(request: ForgotPasswordNewPasswordRequest): Flow<GenericResponse<*>> = flow {
        emit(api.callSendNewPassword(request))
    }
}
