/*
 * Gson envelope with a numeric code, a message and an invitation payload; only the payload has a
 * getter.
 */
package app.data.invitation;

import com.google.gson.annotations.SerializedName;

public class InvitationResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private InvitationPayload payload;

    public InvitationPayload getPayload() {
        return payload;
    }
}
