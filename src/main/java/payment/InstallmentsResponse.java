/*
 * Gson-mapped response envelope whose payload is a list of installments; the payload is null if
 * the JSON omits it.
 */
package payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstallmentsResponse {

    @SerializedName("payload")
    private List<Installment> payload;

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    public List<Installment> getPayload() {
        return payload;
    }
}
