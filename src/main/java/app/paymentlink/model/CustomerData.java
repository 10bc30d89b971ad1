/*
 * A Gson model that Gson fills by reflection, since the class has no setter.
 */
package app.paymentlink.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer a payment link is made for, when the form has one: only its id, which the link
 * request carries as customerId.
 */
public class CustomerData {
    @SerializedName("customerId")
    private String customerId;

    /**
     * Null when the JSON has no "customerId".
     */
    public String getCustomerId() {
        return customerId;
    }
}
