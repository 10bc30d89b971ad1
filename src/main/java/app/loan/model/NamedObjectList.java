/*
 * Gson model pairing a name with its ObjectEntry list. getObjects returns the stored list, which
 * is null when the "objects" key is absent.
 */
package app.loan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NamedObjectList {

    @SerializedName("name")
    private String name;

    @SerializedName("objects")
    private List<ObjectEntry> objects;

    public final String getName() {
        return this.name;
    }

    public final List<ObjectEntry> getObjects() {
        return this.objects;
    }
}
