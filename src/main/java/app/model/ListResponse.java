/*
 * Gson envelope whose payload is a list of Attachment objects. Code and message are parsed but not
 * exposed, and getPayload returns the held list itself, which is null if the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import app.attachment.model.Attachment;

import java.util.ArrayList;

public class ListResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("payload")
    private ArrayList<Attachment> payload;

    public ArrayList<Attachment> getPayload() {
        return this.payload;
    }
}
