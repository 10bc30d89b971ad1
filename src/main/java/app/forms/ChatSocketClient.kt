/*
 * Drives the chat socket's handshake and routes incoming frames by substring. Opening the socket
 * sends a connect frame. A reply containing "connected" sends a livechat:registerGuest call. A
 * reply containing "visitor" then creates or reopens the room over HTTP and passes the guest token
 * to the history callback. Frames from the room stream are appended to the activity's message
 * list. All sends go through the activity's webSocketClient, and the guest token persists across
 * connections in the "eltevik_key" preferences.
 */
package app.forms

import android.content.Context.MODE_PRIVATE
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.callback2.RunnableDispatcher
import app.chat.model.ChatMessage
import app.chat.model.RpcRequest
import app.chat.model.UserProfile
import app.concurrent.TimeoutConfig
import app.util.SessionPrefs
import com.google.gson.Gson
import com.eltevik.app.cobranca.activity.ChatActivity
import com.eltevik.app.cobranca.websocket.ChatApi
import org.java_websocket.handshake.ServerHandshake as HandshakeData
import http.HttpClient
import network.AuthInterceptor
import org.java_websocket.client.WebSocketClient as SocketClient
import java.net.URI
import java.util.UUID
import java.util.concurrent.TimeUnit

class ChatSocketClient(
    private val activity: ChatActivity,
    uri: URI
) : SocketClient(uri) {

    override fun onOpen(handshakedata: HandshakeData) {
        activity.webSocketClient.send("{\n" +
                "    \"msg\": \"connect\",\n" +
                "    \"version\": \"1\",\n" +
                "    \"support\": [\"1\"]\n" +
                "}")
    }

    override fun onMessage(message: String) {
        // The branches are tested in order with contains, so a frame that matches several keywords
        // takes the first one. For example, a stream frame that also contains "ping" is treated
        // only as a message.
        if (message.contains("stream-room-messages")) {
            // The message is parsed on this thread and appended on the UI thread, just before the
            // dispatcher runs.
            val chatMessage = Gson().fromJson(message, ChatMessage::class.java)
            activity.runOnUiThread {
                activity.messages.add(chatMessage)
                RunnableDispatcher(activity).run()
            }
        } else if (message.contains("connected")) {
            // The registration carries the stored user name, the stored e-mail (null if it was
            // never saved) and the guest token, which is created here on first use.
            val params = listOf(UserProfile(SessionPrefs.getUserName(activity), activity.getSharedPreferences("eltevik_key", MODE_PRIVATE).getString("user_mail", null), guestToken(), "vbkvcdsjkfhdkjbak"))
            val register = RpcRequest("method", "livechat:registerGuest", null, params, "5")
            activity.webSocketClient.send(Gson().toJson(register))
        } else if (message.contains("ping")) {
            activity.webSocketClient.send("{ \"msg\": \"pong\" }")
        } else if (message.contains("visitor")) {
            val builder = HttpClient.HttpClientBuilder()
            builder.interceptors.add(AuthInterceptor(activity))
            val unit = TimeUnit.SECONDS
            // Both timeouts go through TimeoutConfig, with 60 seconds given for connect and 10
            // seconds for read.
            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
            val okHttpClient = HttpClient(builder)

            val baseUrl = BaseUrlProvider.get(activity.apiBaseUrl)
            val api = RetrofitFactory.create(baseUrl, okHttpClient, ChatApi::class.java) as ChatApi

            // guestToken() is called twice here. The first call saves any new token, so both calls
            // return the same value.
            api.createRoom(guestToken(), activity.roomId).enqueue(
                ChatHistoryCallback(
                    activity,
                    guestToken()
                )
            )
        }
    }

    /**
     * Returns the saved guest token. When none exists, it creates a random UUID, saves it and
     * drops any stored room id.
     */
    private fun guestToken(): String {
        val prefs = activity.getSharedPreferences("eltevik_key", MODE_PRIVATE)
        return prefs.getString("guest_token", null) ?: UUID.randomUUID().toString().also {
            // A room kept from before belongs to the old shared guest, so the new guest starts a
            // new one.
            activity.roomId = null
            prefs.edit().putString("guest_token", it).remove("room_id").apply()
        }
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
    }

    override fun onError(ex: Exception) {
    }
}
