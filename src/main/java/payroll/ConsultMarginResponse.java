/*
 * Maps the covenants key to a list that is null, not empty, when the answer has no such key.
 */
package payroll;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.account.model.Covenant;

/**
 * Answer of getCovenant: the covenants a payroll loan can be made under.
 */
public class ConsultMarginResponse {
    @SerializedName("covenants")
    private List<Covenant> covenants;

    public List<Covenant> getCovenants() {
        return covenants;
    }
}
