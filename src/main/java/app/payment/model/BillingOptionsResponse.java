/*
 * Gson envelope for billing options in which code and message are deserialized, but only the
 * BillingOptions payload is exposed, null when absent.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public final class BillingOptionsResponse {

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("payload")
    private BillingOptions payload;

    public final BillingOptions getPayload() {
        return this.payload;
    }
}
