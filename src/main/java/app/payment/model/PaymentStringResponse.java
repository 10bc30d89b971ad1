package app.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response whose payload is a single string. Only the payload is exposed.
 */
public final class PaymentStringResponse {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("payload")
    private String payload;

    public final String getPayload(){
        return this.payload;
    }
}
