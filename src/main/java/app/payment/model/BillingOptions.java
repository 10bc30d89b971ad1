/*
 * Gson model holding the lists of BillingDescription and BillingFlag choices; each getter returns
 * the stored list field, or null when its key is missing from the JSON.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BillingOptions {

    @SerializedName("billingTypes")
    private List<BillingDescription> billingTypes;
    @SerializedName("flags")
    private List<BillingFlag> flags;

    public final List<BillingDescription> getBillingTypes(){
        return this.billingTypes;
    }

    public final List<BillingFlag> getFlags(){
        return this.flags;
    }
}
