package chat

import com.google.gson.annotations.SerializedName

/**
 * A call sent over the chat web socket: the message kind ("method"), the method called, its
 * parameters and the call id.
 */
class ChatRequest(
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("method") val method: String? = null,
    @SerializedName("params") val params: List<Any>? = null,
    @SerializedName("id") val id: String? = null
)
