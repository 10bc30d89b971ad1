/*
 * Gson fills one room record from a JSON reply's "room" object.
 */
package app.chat;

import com.google.gson.annotations.SerializedName;

import app.chat.model.DocumentRecord;

public final class RoomResponse {

    @SerializedName("room")
    private DocumentRecord room = null;

    public final DocumentRecord getRoom() {
        // Null when the reply carries no "room" key.
        return room;
    }
}
