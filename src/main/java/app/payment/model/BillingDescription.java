/*
 * Gson model of one billing type, where the getter exposes billingType and toString exposes the
 * description.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public final class BillingDescription {

    @SerializedName("billingType")
    private String billingType;
    @SerializedName("description")
    private String description;

    public final String getBillingType(){
        return this.billingType;
    }

    @Override
    public String toString(){
        // String.valueOf turns an absent description into the text "null" instead of returning
        // null.
        return String.valueOf(this.description);
    }
}
