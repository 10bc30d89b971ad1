/*
 * Defines a Retrofit suspend endpoint that posts the login request as JSON to the auth path and
 * returns a LoginResponse wrapped in GenericResponse.
 */
package com.eltevik.app.cobranca.mvvm.network.api

import signin.LoginRequest
import signin.LoginResponse
import app.account.model.GenericResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface LoginApi {

    @Headers("Content-Type: application/json")
    @POST("auth")
    suspend fun callSignIn(
        @Body signInRequest: LoginRequest
    ): GenericResponse<LoginResponse>
}
