/*
 * Groups a main and a secondary reference contact, each a PhoneReference read from its own JSON
 * key. Either one stays null when its key is absent, so check both before use.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class References implements Serializable {
    @SerializedName("mainReference")
    private PhoneReference mainReference;
    @SerializedName("secondaryReference")
    private PhoneReference secondaryReference;

    public PhoneReference getMainReference() {
        return mainReference;
    }

    public PhoneReference getSecondaryReference() {
        return secondaryReference;
    }

    public void setMainReference(PhoneReference mainReference) {
        this.mainReference = mainReference;
    }

    public void setSecondaryReference(PhoneReference secondaryReference) {
        this.secondaryReference = secondaryReference;
    }
}
