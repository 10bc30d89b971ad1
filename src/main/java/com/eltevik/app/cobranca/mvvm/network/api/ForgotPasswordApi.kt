/*
 * Defines Retrofit suspend endpoints for password reset, posting to auth/forgot_password,
 * auth/verify_hashcode and auth/change_password. Each one sends a JSON body and returns its
 * payload wrapped in GenericResponse.
 */
package com.eltevik.app.cobranca.mvvm.network.api

import app.account.model.GenericResponse
import app.auth.payload.ForgotPasswordPayload
import forgotpassword.ForgotPasswordCodeRequest
import forgotpassword.ForgotPasswordCpfRequest
import forgotpassword.ForgotPasswordNewPasswordRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ForgotPasswordApi {

    /**
     * The relative path resolves against the base URL of whichever Retrofit instance builds this
     * interface.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/forgot_password")
    suspend fun callSendCpf(
        @Body forgotPasswordCpfRequest: ForgotPasswordCpfRequest
    ): GenericResponse<String>


    @Headers("Content-Type: application/json")
    @POST("auth/verify_hashcode")
    suspend fun callSendCode(@Body forgotPasswordCodeRequest: ForgotPasswordCodeRequest): GenericResponse<ForgotPasswordPayload>


    @Headers("Content-Type: application/json")
    @POST("auth/change_password")
    suspend fun callSendNewPassword(@Body forgotPasswordCodeRequest: ForgotPasswordNewPasswordRequest): GenericResponse<ForgotPasswordPayload>
}
