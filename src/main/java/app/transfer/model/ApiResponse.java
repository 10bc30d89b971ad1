/*
 * Gson envelope holding a code, a message and a TransferResponse payload; only the payload has a
 * getter.
 */
package app.transfer.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse{

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private TransferResponse payload;

    public TransferResponse getPayload() {
        return payload;
    }
}
