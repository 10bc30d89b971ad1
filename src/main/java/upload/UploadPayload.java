/*
 * Gson model of one upload result; it stays null when the JSON lacks attachmentId.
 */
package upload;

import com.google.gson.annotations.SerializedName;

/**
 * A file stored by an upload: the id of the attachment it became.
 */
public class UploadPayload {
    @SerializedName("attachmentId")
    private String attachmentId;

    public String getAttachmentId() {
        return attachmentId;
    }
}
