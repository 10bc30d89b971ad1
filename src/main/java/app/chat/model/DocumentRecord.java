/*
 * Read-only Gson model exposing a record's "_id" string and its "v" object parsed as a ChatUser;
 * each getter returns null when its key is absent.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

public final class DocumentRecord {
    /**
     * Document unique ID
     */
    @SerializedName("_id")
    private String documentId = null;

    @SerializedName("v")
    private ChatUser versionInfo = null;

    public final String getDocumentId() {
        return this.documentId;
    }

    public final ChatUser getVersionInfo() {
        return this.versionInfo;
    }
}
