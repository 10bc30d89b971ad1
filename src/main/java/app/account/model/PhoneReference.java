/*
 * Names a reference contact with one free-form phone string and, separately, a Gson-mapped list of
 * PhoneNumber objects. The list is a public field that also has accessors, and neither phone form
 * is derived from the other.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PhoneReference implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("phones")
    public List<PhoneNumber> phones;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PhoneNumber> getPhones() {
        return phones;
    }

    public void setPhones(List<PhoneNumber> phones) {
        this.phones = phones;
    }
}
