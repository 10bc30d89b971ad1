/*
 * Loads a room's message history into the chat screen, then subscribes the open socket to new
 * messages for that room. The adapter is updated before the subscription is sent, so streamed
 * messages land after the history.
 */
package app.forms

import app.chat.MessagesResponse
import app.chat.model.Arguments
import app.account.model.ErrorBody as ChatErrorBody
import app.chat.model.CollectionQuery
import app.chat.model.RpcRequest
import api.ApiCallback
import com.google.gson.Gson
import com.eltevik.app.cobranca.activity.ChatActivity
import retrofit2.Call

class ChatMessagesCallback(
    private val activity: ChatActivity,
    private val visitorToken: String
) : ApiCallback<MessagesResponse>() {

    public override fun onSuccess(result: MessagesResponse?) {
        val response = result as MessagesResponse
        // The response list is reversed before it is appended. If the response has no list,
        // messages!! throws.
        activity.messages.addAll(response.messages!!.reversed())
        activity.adapter.messages = activity.messages
        activity.adapter.notifyDataSetChanged()
        // After the append, the newest message is the last item, so the view scrolls there.
        activity.binding.rcvChat.scrollToPosition(activity.adapter.itemCount - 1)
        // subscribe to the room's message stream
        val listen =
            RpcRequest("sub", null, "stream-room-messages", listOf(activity.roomId!!, CollectionQuery(false, listOf(
                Arguments(visitorToken, null, null, null, null, null)))), "5")
        activity.webSocketClient.send(Gson().toJson(listen))
    }

    public override fun onError(chatErrorBody: ChatErrorBody) {
        activity.showAlertWithButton("Oops!", chatErrorBody.reason, "Ok")
    }

    /**
     * Transport failures are ignored: no alert is shown and no subscription is sent.
     */
    public override fun onFailure(call: Call<MessagesResponse>, t: Throwable) {
    }
}
