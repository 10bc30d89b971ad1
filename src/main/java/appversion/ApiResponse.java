/*
 * Gson model of the app-version response; code and message are read from JSON, but only the
 * payload has a getter.
 */
package appversion;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse {

    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private AppVersion payload;

    public final AppVersion getPayload() {
        return payload;
    }
}
