/*
 * Gson model of a profile with ids, name, birthday, a list of PhoneNumber and an Address. Name,
 * birthday, phones and address can be read and written, while the three ids are write-only here.
 * Setters and getters hand over references as they are, so a list passed to setPhones stays shared
 * with the caller.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import app.account.model.Address;
import app.account.model.PhoneNumber;

import java.util.List;

public class Profile {

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("name")
    private String name;

    /**
     * The birthday is kept as a raw string; this class does not parse or check its format.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("phones")
    private List<PhoneNumber> phones;

    @SerializedName("address")
    private Address address;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<PhoneNumber> getPhones() {
        return phones;
    }

    public void setPhones(List<PhoneNumber> phones) {
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


}
