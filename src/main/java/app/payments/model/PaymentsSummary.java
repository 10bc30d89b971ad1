/*
 * Gson model for the payments overview response: a list of object entries and the payments grouped
 * by day, each read through a getter.
 */
package app.payments.model;

import com.google.gson.annotations.SerializedName;

import app.loan.model.ObjectEntry;

import java.util.List;

public final class PaymentsSummary {

    @SerializedName("objects")
    private List<ObjectEntry> objects;

    @SerializedName("paymentsByDay")
    private List<DailyPayments> paymentsByDay;

    public final List<ObjectEntry> getObjects() {
        return objects;
    }

    public final List<DailyPayments> getPaymentsByDay() {
        return paymentsByDay;
    }

}
