/*
 * Gson fills the boxed fields, so id and code are null when a list entry lacks them. toString
 * returns the name for display. Serializable lets a chosen country travel in an extra.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country of the bundled countries list. The nationality spinner shows the name; the chosen
 * country's code is stored as the nationality and its id is compared against it.
 */
public class Country implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("code")
    private Integer code;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
