/*
 * Retrofit declarations for the chat's REST calls; each returns a Call that the caller runs or
 * enqueues.
 */
package com.eltevik.app.cobranca.websocket

import app.chat.MessagesResponse
import app.chat.RoomResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The live chat's REST service (base ChatActivity.apiBaseUrl): the visitor's room, the room's
 * message history and file uploads to the room.
 */
interface ChatApi {

    /**
     * rid may be null; Retrofit then leaves that query parameter out of the URL.
     */
    @GET("room")
    fun createRoom(@Query("token") token: String, @Query("rid") roomId: String?): Call<RoomResponse>

    @GET("messages.history/{rid}")
    fun getHistory(@Path("rid") roomId: String, @Query("token") token: String): Call<MessagesResponse>

    /**
     * Each part in files is sent as given, and the reply body is discarded as Void.
     */
    @Multipart
    @POST("upload/{rid}")
    fun uploadChatFile(@Path("rid") roomId: String, @Part files: List<MultipartBody.Part>): Call<Void>
}
