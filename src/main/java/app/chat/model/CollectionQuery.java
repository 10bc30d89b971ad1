/*
 * Gson model with final fields for a "useCollection" flag and an "args" list; the empty
 * constructor gives false and null, the other stores both as given.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CollectionQuery {
    @SerializedName("useCollection")
    private final boolean useCollection;

    @SerializedName("args")
    private final List<Arguments> args;

    public CollectionQuery() {
        useCollection = false;
        args = null;
    }

    public CollectionQuery(boolean useCollection, List<Arguments> args) {
        this.useCollection = useCollection;
        this.args = args;
    }
}
