/*
 * Declares Retrofit team-management endpoints. The reads fetch allowed users, assignments and a
 * user by document, and the writes send access status, new profiles and profile permissions as
 * JSON bodies.
 */
package com.eltevik.app.cobranca.rest.api

import app.account.model.SuccessResponse
import usermanagement.AddUserProfileRequest
import usermanagement.UserManagementResponse
import usermanagement.UserManagementUserResponse
import usermanagement.UsersManagementRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserManagementApi {
    @GET(value="team_management/allowed_users_list/{legalEstablishmentId}/{userId}")
    fun getUsersManagement(
        @Path("legalEstablishmentId") id: String,
        @Path("userId") userId: String
    ): Call<UserManagementResponse>

    @Headers(value=["Content-Type: application/json"])
    @PUT(value="team_management/update_access_to_establishment_account")
    fun updateUserStatus(@Body params: UsersManagementRequest): Call<SuccessResponse>

    @Headers(value=["Content-Type: application/json"])
    @POST(value="team_management/insert_access_to_establishment_account")
    fun addUserProfile(@Body params: AddUserProfileRequest): Call<SuccessResponse>

    @Headers(value=["Content-Type: application/json"])
    @PUT(value="team_management/update_profile_permissions_to_establishment_account")
    fun updateUserProfile(@Body params: AddUserProfileRequest): Call<SuccessResponse>

    @GET(value="team_management/assignments_list/{physicalPersonEstablishmentId}")
    fun getFunctionsRequest(@Path("physicalPersonEstablishmentId") physicalPersonEstablishmentId: String): Call<UserManagementResponse>

    /**
     * The document becomes one path segment, and Retrofit percent-encodes characters such as '/'
     * so they cannot split the path.
     */
    @GET(value="team_management/user/{document}")
    fun getUserByCpf(@Path("document") document: String): Call<UserManagementUserResponse>

    /**
     * This sends to the same PUT path as updateUserStatus but with an AddUserProfileRequest body,
     * so that endpoint receives two different body shapes.
     */
    @Headers(value=["Content-Type: application/json"])
    @PUT(value="team_management/update_access_to_establishment_account")
    fun updateUserProfileAccess(@Body params: AddUserProfileRequest): Call<SuccessResponse>
}
