package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * One argument of a room-messages stream: sent with only the visitor's token when subscribing, and
 * received as the new message (its text, time, sender and attachments).
 */
class Arguments(
    @SerializedName("visitorToken") val visitorToken: String? = null,
    @SerializedName("_id") val id: String? = null,
    @SerializedName("msg") val message: String? = null,
    @SerializedName("ts") val timestamp: ChatDate? = null,
    @SerializedName("u") val user: ChatUser? = null,
    @SerializedName("attachments") val attachments: List<ChatAttachment>? = null
)

/**
 * A time sent by the chat stream as {"$date": milliseconds}.
 */
class ChatDate(
    @SerializedName("\$date") val date: Long? = null
)
