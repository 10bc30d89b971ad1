/*
 * Gson reads a glossary reply's message, numeric code and "payload" list of terms into these
 * fields.
 */
package app.glossary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("code")
    private int code;

    @SerializedName("payload")
    private List<Term> payload;

    /**
     * Only the term list is exposed here; it is null when "payload" is absent.
     */
    public List<Term> getPayload() {
        return payload;
    }
}
