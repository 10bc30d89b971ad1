/*
 * Gson response envelope: a payload list of PaymentRequestItem entries with a getter, plus message
 * and code fields without getters.
 */
package rest.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

public final class PaymentRequestsResponse {

    @Getter
    @SerializedName(value = "payload")
    private List<PaymentRequestItem> payload;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "code")
    private Integer code;

}
