package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentType {

    @SerializedName("description")
    private String description;
    @SerializedName("idType")
    private int idType;

    /**
     * Gson skips transient fields, so this list is never read from JSON and must be filled
     * locally.
     */
    public transient List<QaItem> items;
    public String getDescription() {
        return description;
    }

    public int getIdType() {
        return idType;
    }
}
