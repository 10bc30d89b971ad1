/*
 * Gson envelope whose payload is decoded as an Applicant; code and message are read but have no
 * getters.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public final class ProfileResponse {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("payload")
    private Applicant payload;

    public final Applicant getPayload() {
        return payload;
    }
}
