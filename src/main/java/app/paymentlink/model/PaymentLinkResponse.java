/*
 * Wraps the link in a "paymentLink" key, so the three calls can share one payload type.
 */
package app.paymentlink.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the payment link calls (create, update, get): the link.
 */
public class PaymentLinkResponse {
    @SerializedName("paymentLink")
    private PaymentLinkPayload paymentLink;

    /**
     * Null when the answer has no "paymentLink" key, for example on an error body.
     */
    public PaymentLinkPayload getPaymentLink() {
        return paymentLink;
    }
}
