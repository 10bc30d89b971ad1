/*
 * Generic Gson envelope holding a code, a message and a typed payload; deserializing T needs a
 * TypeToken, and code has no getter.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class GenericResponse<T> {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("payload")
    private T payload;

    public final String getMessage() {
        return message;
    }

    public final T getPayload() {
        return payload;
    }
}
