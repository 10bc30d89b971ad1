/*
 * Unwraps the data key into a PayrollLoanSimulation, which is null when the key is missing.
 */
package payroll;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of getMarginSearch: the result of a margin consult, approved or refused.
 */
public class ConsultMarginEnvelope {
    @SerializedName("data")
    private PayrollLoanSimulation data;

    public PayrollLoanSimulation getData() {
        return data;
    }
}
