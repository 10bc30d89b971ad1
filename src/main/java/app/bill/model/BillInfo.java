/*
 * Gson fills the fee list. The reminder option reads indexes 0 and 1, so the answer must hold at
 * least two fees for both choices to show a cost.
 */
package app.bill.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getFees: what the optional bill services cost. The reminder option shows the cost of
 * fees[0] for "yes" and of fees[1] for "no".
 */
public class BillInfo {

    @SerializedName("fees")
    private List<Fee> fees;

    public List<Fee> getFees() {
        return fees;
    }

    /**
     * One fee; cost is display text.
     */
    public static class Fee {
        @SerializedName("cost")
        private String cost;

        public String getCost() {
            return cost;
        }
    }
}
