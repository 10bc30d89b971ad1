/*
 * Gson fills the boxed id and the name, so getId returns null rather than 0 when the entry lacks
 * it. toString returns the name for display.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profession of the bundled jobs list. The profession spinner shows the name; the chosen job's
 * id is stored as the profession id.
 */
public class Job implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
