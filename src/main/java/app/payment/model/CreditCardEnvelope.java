/*
 * Gson envelope for a card response. code is a primitive int, so it reads 0 when the JSON omits
 * it, while payload stays null.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public class CreditCardEnvelope {
     @SerializedName("code")
     private int code;
     @SerializedName("payload")
     private CreditCardResponse payload;
     @SerializedName("message")
     private String message;

    public int getCode() {
        return code;
    }

    public CreditCardResponse getPayload() {
        return this.payload;
    }
}
