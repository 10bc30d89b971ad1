/*
 * Declares Retrofit endpoints for terms, profile attachments, establishment data and account
 * creation. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it, so every result arrives through that Call's response.
 */
package com.eltevik.app.cobranca.rest.api

import app.model.ListResponse
import common.CommonResponse
import app.account.model.GenericResponse
import app.account.CreateBmpAccountRequest
import app.account.EstablishmentData
import app.terms.AcceptedTermsRequest as AcceptTermsRequest
import terms.TermsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface BmpRalveRenApi {
    /**
     * establishmentType is percent-encoded into the path, so a value containing spaces or slashes
     * stays a single segment.
     */
    @GET(value="terms/evolve/{establishmentType}")
    fun getTerms(@Path("establishmentType") establishmentType: String): Call<TermsResponse>

    @POST(value="terms/accept")
    fun sendAcceptedTerms(@Body params: AcceptTermsRequest): Call<CommonResponse>

    @GET(value="account_management/attachments/{profileId}")
    fun getProfileAttachmentsData(@Path("profileId") profileId: String): Call<ListResponse>

    @GET(value="user/establishment_data/{establishmentId}")
    fun getEstablishmentData(@Path("establishmentId") establishmentId: String): Call<GenericResponse<EstablishmentData>>

    /**
     * Among the calls here that carry a body, only this PUT names the JSON Content-Type
     * explicitly.
     */
    @Headers(value=["Content-Type: application/json"])
    @PUT(value="user/establishment_data")
    fun updateUserInfo(@Body params: EstablishmentData): Call<CommonResponse>

    @POST(value="bmp/create_account")
    fun createBmpAccount(@Body params: CreateBmpAccountRequest): Call<CommonResponse>
}
