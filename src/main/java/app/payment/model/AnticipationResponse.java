/*
 * A Gson model for reading one answer, with a single nested value.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of getAnticipationLimit: the highest value whose receipt may be anticipated, with its
 * message. Null when the key is absent.
 */
public final class AnticipationResponse {
    @SerializedName("limitValueInfo")
    private LimitValueInfo limitValueInfo;

    /**
     * Returns whatever Gson filled in, which is null when the JSON has no "limitValueInfo".
     */
    public final LimitValueInfo getLimitValueInfo() {
        return this.limitValueInfo;
    }
}
