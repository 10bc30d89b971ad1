/*
 * Serves both as the Gson shape of incoming chat records and as the body of an outgoing message.
 * Properties without constructor parameters stay null unless Gson fills them when reading. A
 * message built in code therefore carries only id, token, text and room.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * A chat message. The history call sends its text, time (as text), sender and attachments
 * directly; the room stream sends an update whose fields carry the message as the first of the
 * args. The chat screen sends a new one with its id, the visitor token, the text and the room.
 */
class ChatMessage(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("token") val token: String? = null,
    msg: String? = null,
    @SerializedName("rid") val rid: String? = null
) {
    /**
     * msg is a plain constructor parameter that only fills this property, so the outgoing JSON
     * carries the text under msg.
     */
    @SerializedName("msg")
    val message: String? = msg

    @SerializedName("ts")
    val timestamp: String? = null

    /**
     * Set for a system entry (such as a user joining) rather than a message written by someone.
     */
    @SerializedName("t")
    val type: String? = null

    @SerializedName("u")
    val user: ChatUser? = null

    @SerializedName("attachments")
    val attachments: List<ChatAttachment>? = null

    @SerializedName("fields")
    val fields: Fields? = null

    /**
     * The content of a stream update: the event and its arguments.
     */
    class Fields(
        @SerializedName("eventName") val eventName: String? = null,
        @SerializedName("args") val args: List<Arguments>? = null
    )
}
