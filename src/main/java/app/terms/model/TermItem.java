/*
 * Gson fills both fields from the "id" and "url" keys; with getters only, each value stays as
 * parsed and is null when its key is absent.
 */
package app.terms.model;

import com.google.gson.annotations.SerializedName;

/**
 * One term the user must read and accept: its id, and the address of the page the terms screen
 * shows for it.
 */
public class TermItem {
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
