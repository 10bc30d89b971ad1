/*
 * Gson maps a JSON reply's "messages" array onto a list of chat messages, which the getter
 * returns.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.model.ChatMessage;

public final class MessagesResponse {

    @SerializedName("messages")
    private List<ChatMessage> messages = null;

    public final List<ChatMessage> getMessages() {
        // Null when the JSON has no "messages" key.
        return messages;
    }
}
