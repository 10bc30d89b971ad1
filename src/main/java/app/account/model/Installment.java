/*
 * Gson fills every field, including the nested Payment, and nothing here converts them. A screen
 * that sums amounts or compares dates must parse the strings itself. Both classes are
 * Serializable, so a Payment travels with its installment when a list is put in an extra.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One installment of a bill, credit card charge, installment credit or payroll loan. Dates and
 * amounts stay strings as received. situation is the state shown on the row ("paga", "a vencer",
 * "atrasada", "cancelada"); payment is present only once the installment was paid or fell due.
 * The detail screens pass lists of these between fragments as JSON or as Serializable extras.
 */
public class Installment implements Serializable {

    /**
     * Kept as text: sorted as strings, "10" would come before "2".
     */
    @SerializedName("number")
    private String number;
    @SerializedName("value")
    private String value;
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("previewDate")
    private String previewDate;
    @SerializedName("situation")
    private String situation;
    @SerializedName("transferDate")
    private String transferDate;
    /**
     * Payment must stay Serializable along with Installment, because writing an installment whose
     * payment is not serializable into an extra would throw.
     */
    @SerializedName("payment")
    private Payment payment;
    /**
     * A plain string id with no check here, so it is null when the answer lacks the key.
     */
    @SerializedName("paymentSlipId")
    private String paymentSlipId;

    public String getNumber() {
        return number;
    }

    public String getValue() {
        return value;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPreviewDate() {
        return previewDate;
    }

    public String getSituation() {
        return situation;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getPaymentSlipId() {
        return paymentSlipId;
    }

    /**
     * What was paid for the installment: the pay date, the fine and interest due (overdue) or the
     * interest paid, and the total.
     */
    public static class Payment implements Serializable {
        @SerializedName("payDate")
        private String payDate;
        @SerializedName("interestPaid")
        private String interestPaid;
        @SerializedName("fine")
        private String fine;
        @SerializedName("interest")
        private String interest;
        @SerializedName("total")
        private String total;

        public String getPayDate() {
            return payDate;
        }

        public String getInterestPaid() {
            return interestPaid;
        }

        public String getFine() {
            return fine;
        }

        public String getInterest() {
            return interest;
        }

        public String getTotal() {
            return total;
        }
    }
}
