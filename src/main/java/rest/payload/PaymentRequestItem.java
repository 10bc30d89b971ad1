/*
 * Gson entry holding one Request object under the JSON key "request", read through a Lombok
 * getter.
 */
package rest.payload;

import com.google.gson.annotations.SerializedName;
import com.eltevik.app.cobranca.rest.model.ppag.Request;

import lombok.Getter;

public final class PaymentRequestItem {

    @SerializedName(value = "request")
    @Getter
    private Request request;

}
