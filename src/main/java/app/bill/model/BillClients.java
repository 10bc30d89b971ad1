/*
 * Gson fills the list, which is null rather than empty when the answer lacks the buyers key.
 */
package app.bill.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.account.model.Applicant;

/**
 * Answer of getBuyers: the buyers that the profile has billed, listed on the clients screen.
 */
public class BillClients {

    @SerializedName("buyers")
    private List<Applicant> buyers;

    public List<Applicant> getBuyers() {
        return buyers;
    }
}
