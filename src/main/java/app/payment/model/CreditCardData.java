/*
 * Card details sent with a payment, serialized by Gson under the same names as its fields. Every
 * value, including installment count and amount, is a String. Each field is both public and
 * settable through a setter, so either route fills the same state.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public class CreditCardData{

    /**
     * A number stored as text, such as "3" for three installments; nothing here parses or checks
     * it.
     */
    @SerializedName("numberInstallments")
    public String numberInstallments;
    @SerializedName("valueInstallment")
    public String valueInstallment;
    @SerializedName("validThru")
    public String validThru;
    @SerializedName("cvv")
    public String cvv;
    @SerializedName("provider")
    public String provider;
    @SerializedName("creditCardNumber")
    public String creditCardNumber;
    @SerializedName("creditCardName")
    public String creditCardName;

    public void setCreditCardName(String creditCardName) {
        this.creditCardName = creditCardName;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setNumberInstallments(String numberInstallments) {
        this.numberInstallments = numberInstallments;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setValidThru(String validThru) {
        this.validThru = validThru;
    }

    public void setValueInstallment(String valueInstallment) {
        this.valueInstallment = valueInstallment;
    }
}
