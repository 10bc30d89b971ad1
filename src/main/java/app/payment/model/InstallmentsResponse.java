/*
 * Gson envelope whose only exposed part is the InstallmentDetails payload; code and message are
 * read but have no getters.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public final class InstallmentsResponse {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("payload")
    private InstallmentDetails payload;


    public final InstallmentDetails getPayload(){
        return this.payload;
    }

}
