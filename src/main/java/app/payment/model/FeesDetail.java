/*
 * Fee breakdown deserialized by Gson, mostly as fee and value pairs, plus a released date and
 * value. It has no accessors, so it travels as a whole, for example into PaymentRequest.setFees.
 * Being Serializable lets it be stored in a Bundle.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FeesDetail implements Serializable {
    @SerializedName("spreadFee")
    private Integer spreadFee;
    @SerializedName("spreadValue")
    private Double spreadValue;
    @SerializedName("brandFee")
    private Double brandFee;
    @SerializedName("brandValue")
    private Double brandValue;
    @SerializedName("eltevikBrandFee")
    private Double eltevikBrandFee;
    @SerializedName("eltevikBrandValue")
    private Double eltevikBrandValue;
    @SerializedName("costFee")
    private Double costFee;
    @SerializedName("costValue")
    private Double costValue;
    @SerializedName("antecipationValue")
    private Double antecipationValue;
    @SerializedName("releasedDate")
    private String releasedDate;
    @SerializedName("releasedValue")
    private Double releasedValue;
}
