package app.chat.model;

import com.google.gson.annotations.SerializedName;

public final class UserProfile {
    /**
     * Name of the visitor
     */
    @SerializedName("name")
    private final String name;

    /**
     * Email of the visitor
     */
    @SerializedName("email")
    private final String email;

    /**
     * Token of the visitor
     */
    @SerializedName("token")
    private final String token;

    /**
     * Department of the visitor
     */
    @SerializedName("department")
    private final String department;

    /**
     * Leaves all four fields null. Gson omits null fields from its JSON output by default.
     */
    public UserProfile() {
        name = null;
        email = null;
        token = null;
        department = null;
    }

    /**
     * Stores values as given, without any null check. The fields are final, so they cannot change
     * after construction.
     */
    public UserProfile(String name, String email, String token, String department) {
        this.name = name;
        this.email = email;
        this.token = token;
        this.department = department;
    }
}
