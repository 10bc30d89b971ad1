/*
 * Gson model of an installment simulation result, holding installment and total amounts, the
 * buyer's share, the release date and value, the list of Installment entries and a FeesDetail.
 * Each getter returns the stored field as it is.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.account.model.Installment;

public final class InstallmentDetails {
    @SerializedName("installmentValue")
    private Double installmentValue;
    @SerializedName("releasedDate")
    private String releasedDate;
    @SerializedName("releasedValue")
    private Double releasedValue;
    @SerializedName("installments")
    private ArrayList<Installment> installments;
    @SerializedName("buyerValue")
    private Double buyerValue;
    @SerializedName("totalValue")
    private Double totalValue;
    @SerializedName("fees")
    private FeesDetail fees;

    /**
     * All numbers are boxed Doubles, so a missing key yields null, and unboxing that null into a
     * double throws NullPointerException.
     */
    public final Double getBuyerValue(){
        return this.buyerValue;
    }

    public final FeesDetail getFees(){
        return this.fees;
    }

    public final Double getInstallmentValue(){
        return this.installmentValue;
    }

    public final ArrayList<Installment> getInstallments(){
        return this.installments;
    }

    public final String getReleasedDate(){
        return this.releasedDate;
    }

    public final Double getReleasedValue(){
        return this.releasedValue;
    }

    public final Double getTotalValue(){
        return this.totalValue;
    }
}
