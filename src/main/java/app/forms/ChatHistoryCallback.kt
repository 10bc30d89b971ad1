/*
 * Handles the room lookup for ChatActivity. It stores the room's documentId on the activity and in
 * shared preferences and sets the adapter's current user. It then builds an authenticated HTTP
 * client and a ChatApi to request the message history. The history response goes to
 * ChatMessagesCallback with the same roomId this callback was created with.
 */
package app.forms

import android.content.Context
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.chat.RoomResponse
import api.ApiCallback
import app.account.model.ErrorBody as ChatErrorBody
import app.concurrent.TimeoutConfig
import network.AuthInterceptor
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.websocket.ChatApi
import retrofit2.Call
import http.HttpClient
import java.util.concurrent.TimeUnit

internal class ChatHistoryCallback(private val activity: ChatActivity, private val roomId: String) : ApiCallback<RoomResponse>() {
    override fun onSuccess(result: RoomResponse) {
        val roomResponse = result as RoomResponse
        // The id becomes null when the response has no room. The history request below needs it to
        // be non-null, so it is then skipped.
        activity.roomId = roomResponse.room?.documentId
        val sharedPreferences =
            activity.getSharedPreferences(
                "eltevik_key",
                Context.MODE_PRIVATE,
            )
        val editor = sharedPreferences.edit()
        // commit writes synchronously; the stored value is whatever roomId now holds, null
        // included.
        editor.putString("room_id", activity.roomId)
        editor.commit()
        activity.adapter.currentUser = roomResponse.room?.versionInfo?.id

        // A new client is built on every success, with AuthInterceptor attached and timeout values
        // of 60 s for reads and 10 s for connects.
        val httpClient =
            HttpClient(
                HttpClient.Builder().apply {
                    interceptors.add(
                        AuthInterceptor(
                            activity,
                        ),
                    )
                    readTimeout = TimeoutConfig.create("timeout", 60, TimeUnit.SECONDS)
                    connectTimeout = TimeoutConfig.create("timeout", 10, TimeUnit.SECONDS)
                },
            )

        val chatApi =
            RetrofitFactory.create(
                BaseUrlProvider.provide(activity.apiBaseUrl),
                httpClient,
                ChatApi::class.java,
            )

        val currentRoomId = activity.roomId ?: return
        // The request passes both the id from this response and the roomId given to the
        // constructor.
        chatApi.getHistory(currentRoomId, roomId).enqueue(
            ChatMessagesCallback(activity, roomId),
        )
    }

    override fun onError(chatErrorBody: ChatErrorBody) {
        activity.showAlertWithButton("Oops!", chatErrorBody.reason, "Ok")
    }

    /**
     * Network failures show no alert and start no retry.
     */
    override fun onFailure(call: Call<RoomResponse>, t: Throwable) {

    }
}
