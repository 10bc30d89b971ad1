/*
 * Gson target for the statement calls; items is null, not empty, when the reply has no items
 * field.
 */
package data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of getExtract and getExtractFiltered: the statement lines of the month or period asked.
 */
public class ExtractResponse {
    @SerializedName("items")
    private List<ExtractItem> items;

    public List<ExtractItem> getItems() {
        return items;
    }
}
