/*
 * Gson envelope with code, message and a boolean payload; only payload is exposed, and it stays
 * false when the JSON lacks that key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BooleanResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private boolean payload;

    public boolean getPayload() {
        return payload;
    }
}
