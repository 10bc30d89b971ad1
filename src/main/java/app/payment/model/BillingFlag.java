/*
 * Gson model of one flag option, pairing typeFlag, exposed by the getter, with the flag text
 * returned by toString, which prints "null" when absent.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public final class BillingFlag {

    @SerializedName("typeFlag")
    private String typeFlag;
    @SerializedName("flag")
    private String flag;

    public final String getTypeFlag(){
        return this.typeFlag;
    }

    @Override
    public String toString(){
        return String.valueOf(this.flag);
    }
}
