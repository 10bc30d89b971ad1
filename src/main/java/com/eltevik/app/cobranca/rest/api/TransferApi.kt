/*
 * Declares Retrofit endpoints for transfers: scheduled-transfer details and lists, contact and
 * contact-account lookups, a date query, bank domicile, and creating or changing transfers. Every
 * write method sends a TransferRequest body and returns a Call that the caller must execute.
 */
package com.eltevik.app.cobranca.rest.api

import common.CommonResponse
import app.account.model.ScheduleResponse as DateResponse
import app.account.model.GenericResponse
import app.account.model.MerchantAccount
import domicile.BankDomicileResponse
import transfer.ScheduleListResponse as ScheduledTransferResponse
import results.ScheduleResult as TransferDetailResponse
import app.transfer.model.TransferRequest
import app.transfer.model.ApiResponse
import contacts.ContactLookupResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TransferApi {
    /**
     * Both detail lookups return TransferDetailResponse and differ only in the path prefix, so the
     * caller must pick the method whose prefix matches the transfer.
     */
    @GET(value="transfer/details_bank_domicile/{id}")
    fun getBankDomicileScheduledTransferDetail(@Path("id") id: String): Call<TransferDetailResponse>

    @GET(value="transfer/details_between_accounts/{id}")
    fun getBetweenAccountsScheduledTransferDetail(@Path("id") id: String): Call<TransferDetailResponse>

    /**
     * isBankAccount is sent as the query text true or false, e.g. contact/123?isBankAccount=true.
     */
    @GET(value="contact/{document}")
    fun getContactEvolved(
        @Path("document") document: String,
        @Query("isBankAccount") isBankAccount: Boolean
    ): Call<ContactLookupResponse>

    @GET(value="contact/bank_accounts/{contactId}")
    fun getContactAccounts(@Path("contactId") contactId: String): Call<GenericResponse<List<MerchantAccount>>>

    @GET(value="transfer/list/{accountId}")
    fun getScheduledTransfer(@Path("accountId") accountId: String): Call<ScheduledTransferResponse>

    /**
     * The argument goes into a query key literally named query, giving date?query=<value>.
     */
    @GET(value="date")
    fun getTransferDate(@Query("query") date: String): Call<DateResponse>

    @GET(value="user/bank_domicile/{profileId}")
    fun getBankDomicile(@Path("profileId") profileId: String): Call<BankDomicileResponse>

    @Headers(value=["Content-Type: application/json"])
    @POST(value="transfer/bank_domicile")
    fun postTransferBankDomicile(@Body params: TransferRequest): Call<ApiResponse>

    /**
     * This method and doTransfer use the same POST transfer/ path, the same body type and the same
     * response type, so both produce identical requests.
     */
    @Headers(value=["Content-Type: application/json"])
    @POST(value="transfer/")
    fun postTransferBetweenAccounts(@Body params: TransferRequest): Call<ApiResponse>

    /**
     * Unlike the POST paths, this PUT has no trailing slash, so it resolves to .../transfer rather
     * than .../transfer/.
     */
    @Headers(value=["Content-Type: application/json"])
    @PUT(value="transfer")
    fun putTransferStatusChange(@Body params: TransferRequest): Call<CommonResponse>

    @Headers(value=["Content-Type: application/json"])
    @POST(value="transfer/")
    fun doTransfer(@Body params: TransferRequest): Call<ApiResponse>
}
