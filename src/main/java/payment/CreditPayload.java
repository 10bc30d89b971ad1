/*
 * Gson-mapped payload carrying a message and an installment credit Transaction; only the
 * Transaction is exposed through a getter.
 */
package payment;

import com.google.gson.annotations.SerializedName;

import app.account.model.Transaction;

public class CreditPayload {

    @SerializedName("message")
    private String message;

    @SerializedName("installmentCredit")
    private Transaction installmentCredit;

    public Transaction getInstallmentCredit() {
        return installmentCredit;
    }
}
