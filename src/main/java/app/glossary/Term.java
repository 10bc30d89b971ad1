/*
 * Gson binds one glossary term's five JSON string fields by their exact key names.
 */
package app.glossary;

import com.google.gson.annotations.SerializedName;

public class Term {

    @SerializedName("id")
    private String id;

    @SerializedName("description")
    private String description;

    /**
     * The key is matched exactly, so the JSON must spell it "termType".
     */
    @SerializedName("termType")
    private String termType;

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("location")
    private String location;

    public String getDescription() {
        return description;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Each getter returns null when its key is missing from the JSON.
     */
    public String getLocation() {
        return location;
    }

}
