/*
 * Gson-mapped document type with a description, a numeric id and the list of question-and-answer
 * items that come with it.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentType {

    @SerializedName("description")
    private String description;
    @SerializedName("idType")
    private int idType;

    /**
     * The type's questions, sent with it.
     */
    @SerializedName("items")
    public List<QaItem> items;
    public String getDescription() {
        return description;
    }

    public int getIdType() {
        return idType;
    }
}
