/*
 * Maps the items key. Gson keeps the array order, and the list is null when the key is missing.
 */
package terms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.terms.model.TermItem;

/**
 * Answer of getTerms: the terms to read and accept, in order.
 */
public class TermsResponse {
    @SerializedName("items")
    private List<TermItem> items;

    public List<TermItem> getItems() {
        return items;
    }
}
