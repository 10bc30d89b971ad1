/*
 * A write-only Gson body: the setters fill the fields and only serialization reads them. An unset
 * field stays null, and Gson by default leaves it out of the JSON.
 */
package app.email;

import com.google.gson.annotations.SerializedName;

/**
 * Body of changeEmail at sign-up: the new e-mail typed twice, and the sign-up token it belongs to.
 */
public class EmailChangeRequest {
    @SerializedName("email")
    private String email;
    @SerializedName("emailConfirmation")
    private String emailConfirmation;
    @SerializedName("token")
    private String token;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailConfirmation(String emailConfirmation) {
        this.emailConfirmation = emailConfirmation;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
