/*
 * Gson envelope whose payload is a Profile; code and message are parsed, but only the payload is
 * exposed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponseWrapper {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private Profile payload;

    public Profile getPayload() {
        return payload;
    }
}
