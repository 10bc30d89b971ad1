package app.chat.model

import com.google.gson.annotations.SerializedName

/**
 * A file attached to a chat message: its title and link, the full address to fetch it from, and
 * the image address or audio type that decide how the message is shown.
 */
class ChatAttachment(
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_link") val titleLink: String? = null,
    @SerializedName("titleLinkUrl") val titleLinkUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("audio_type") val audioType: String? = null
)
