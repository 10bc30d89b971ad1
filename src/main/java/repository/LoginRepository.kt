/*
 * Calling login sends nothing. The sign-in request goes out each time the returned flow is
 * collected, and the LoginResponse arrives wrapped in a GenericResponse.
 */
package repository

import app.account.model.GenericResponse
import com.eltevik.app.cobranca.mvvm.network.api.LoginApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import signin.LoginRequest
import signin.LoginResponse

/**
 * The sign-in call as a flow: it emits the server's answer once, or fails with the call's exception
 * (an HttpException for an error answer), which asResultFlow turns into a Result.
 */
class LoginRepository(private val api: LoginApi) {

    fun login(request: LoginRequest): Flow<GenericResponse<LoginResponse>> = flow {
        emit(api.callSignIn(request))
    }
}
