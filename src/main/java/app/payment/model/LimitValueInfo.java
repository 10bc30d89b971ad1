/*
 * Gson model of a limit value and a message. The fields start as null, so the getters return null
 * unless deserialization writes them.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public final class LimitValueInfo {
    @SerializedName("limitValue")
    private final Double limitValue = null;
    @SerializedName("message")
    private final String message = null;

    public final Double getLimitValue(){
        return this.limitValue;
    }

    public final String getMessage(){
        return this.message;
    }
}
