/*
 * Gson wrapper of the upload answer; getPayload returns null, not an empty list, when the JSON has
 * no payload key.
 */
package upload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of uploadResendImageTransactions: the files stored, in the order sent.
 */
public class UploadResponse {
    @SerializedName("payload")
    private List<UploadPayload> payload;

    public List<UploadPayload> getPayload() {
        return payload;
    }
}
