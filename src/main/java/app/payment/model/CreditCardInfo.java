/*
 * Gson model of a stored card's id and buyerId; being Serializable, it can travel in an Intent
 * extra or a Bundle.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardInfo implements Serializable{
    @SerializedName("id")
    private String id;
    @SerializedName("buyerId")
    private String buyerId;

    public String getBuyerId() {
        return buyerId;
    }

    public String getId() {
        return id;
    }
}
