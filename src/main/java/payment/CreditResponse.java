/*
 * Gson-mapped response envelope with a payload, a message and a numeric code; the code stays 0 if
 * the JSON omits it.
 */
package payment;

import com.google.gson.annotations.SerializedName;

public class CreditResponse {

    @SerializedName("payload")
    private CreditPayload payload;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }

    public CreditPayload getPayload() {
        return payload;
    }
}
