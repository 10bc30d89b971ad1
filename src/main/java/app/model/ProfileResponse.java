/*
 * Gson envelope whose payload is parsed as a BankAccountRequest; only the payload is readable.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private BankAccountRequest payload;

    public BankAccountRequest getPayload() {
        return payload;
    }
}
