/*
 * Gson maps the top-level code and message and the nested error object, and nothing sets them
 * afterwards. The six aliases of message all return that one field. The error object's own message
 * is a separate value, reached only through getError.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an HTTP error answer, read with Gson: the status code, a message for the user and,
 * for errors the app acts on, an error object with a code (e.g. "RESTR") and its own message. The
 * callers read the message under several names (userMessage, detail, description, reason,
 * message(), errorMessage()): they all give the same message.
 */
public class ErrorBody {

    /**
     * Boxed, so a body without the key gives null rather than 0.
     */
    @SerializedName("code")
    private Integer code;

    @SerializedName("message")
    private String message;

    @SerializedName("error")
    private Error error;

    /**
     * The HTTP status the server repeats in the body, e.g. 401 for an expired session.
     */
    public final Integer getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    /**
     * Null when the answer has no error object.
     */
    public final Error getError() {
        return error;
    }

    public final String message() {
        return message;
    }

    public final String errorMessage() {
        return message;
    }

    public final String getUserMessage() {
        return message;
    }

    public final String getDetail() {
        return message;
    }

    public final String getDescription() {
        return message;
    }

    public final String getReason() {
        return message;
    }

    /**
     * Its code is a string, unlike the outer numeric status, so a caller compares it as text, for
     * example against "RESTR".
     */
    public static class Error {

        @SerializedName("code")
        private String code;

        @SerializedName("message")
        private String message;

        public final String getCode() {
            return code;
        }

        public final String getMessage() {
            return message;
        }
    }
}
