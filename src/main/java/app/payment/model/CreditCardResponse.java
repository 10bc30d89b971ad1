/*
 * Gson model wrapping a CreditCardInfo; the message is deserialized, but only the card has a
 * getter.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public class CreditCardResponse {

    @SerializedName("creditCard")
    private CreditCardInfo creditCard;

    @SerializedName("message")
    private String message;

    public CreditCardInfo getCreditCard() {
        return creditCard;
    }
}
