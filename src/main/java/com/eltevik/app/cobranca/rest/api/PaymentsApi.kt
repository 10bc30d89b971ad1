/*
 * Declares Retrofit payment-slip endpoints: two lookups and one payment post, each answering with
 * a GenericResponse that wraps a Payment.
 */
package com.eltevik.app.cobranca.rest.api

import app.payments.model.Payment
import payment.PaymentRequest
import app.account.model.GenericResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentsApi {
    @GET(value="bmp/payment_slip/{userId}/{profileId}")
    fun getPaymentDataFromBarCode(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @Query("barCode") barCode: String
    ): Call<GenericResponse<Payment>>

    /**
     * This uses the same path as the bar-code lookup, and only the query key differs. The request
     * ends in ?typedLine=... instead of ?barCode=..., so the server can tell the two inputs apart
     * only by that key.
     */
    @GET(value="bmp/payment_slip/{userId}/{profileId}")
    fun getPaymentDataFromCode(
        @Path("userId") userId: String,
        @Path("profileId") profileId: String,
        @Query("typedLine") typedLine: String
    ): Call<GenericResponse<Payment>>

    @POST(value="bmp/payment_slip/pay")
    fun doPayment(@Body params: PaymentRequest): Call<GenericResponse<Payment>>
}
