package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * A chat participant as the chat server sends it (a message's "u", a room's visitor "v"): id,
 * user name and display name.
 */
class ChatUser(
    @SerializedName("_id") val id: String? = null,
    @SerializedName("username") val userName: String? = null,
    @SerializedName("name") val name: String? = null
)
