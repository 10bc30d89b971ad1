/*
 * Gson model that wraps a single UserProfile under the "visitor" key.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

public final class VisitorRequest {
    @SerializedName("visitor")
    private final UserProfile visitor = null;
}
