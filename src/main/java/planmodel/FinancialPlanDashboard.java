/*
 * Reads the dashboard answer through its summary key alone; getSummary returns null when that key
 * is missing.
 */
package planmodel;

import com.google.gson.annotations.SerializedName;

import app.payments.model.PaymentsSummary;

/**
 * Answer of getZenviMexDashboard: the summary of the period, its groups and its payments by day.
 */
public class FinancialPlanDashboard {
    @SerializedName("summary")
    private PaymentsSummary summary;

    public PaymentsSummary getSummary() {
        return summary;
    }
}
