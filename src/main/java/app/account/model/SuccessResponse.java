/*
 * With no getters, the class serves only as the body type, and a caller learns no more than that
 * the call succeeded.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a request that only reports that it went through; code and message are parsed but
 * no caller reads them.
 */
public class SuccessResponse {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
}
