/*
 * Gson fills id and code as strings. Because toString returns code, a list rendering items through
 * toString shows the code, while requests use getId.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * A payroll-loan covenant (the paying agreement) offered in the covenant spinners. Its id goes
 * into the requests; its code is the text shown for it.
 */
public class Covenant {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
