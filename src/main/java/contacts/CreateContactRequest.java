/*
 * Request body that Gson serializes from the private fields, filled only through setters. By
 * Gson's default, null strings are skipped, so fields never set are left out of the JSON, while
 * the four booleans always go out, as false when not set. Only userId, accountId, name and pj can
 * be read back.
 */
package contacts;

import com.google.gson.annotations.SerializedName;

import app.account.model.MerchantAccount;

/**
 * Body of createContact. The new-contact screens fill different parts of it: the owner (profile,
 * user and account ids, or the source user and account), the contact (its profile, target user,
 * account number or bank account), and how it is kept (nickname or tag, favourite, whether it is
 * saved, whether it is a pix key or a legal person).
 */
public class CreateContactRequest {

    @SerializedName("profileId")
    private String profileId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("accountId")
    private String accountId;
    /**
     * A second set of owner ids sits beside profileId, userId and accountId; a screen sets the ids
     * its call needs, and the others stay out of the JSON.
     */
    @SerializedName("ownerProfileId")
    private String ownerProfileId;
    @SerializedName("ownerId")
    private String ownerId;
    @SerializedName("ownerAccountId")
    private String ownerAccountId;
    /**
     * A further pair of ids; like the others they go out only when set.
     */
    @SerializedName("sourceUserId")
    private String sourceUserId;
    @SerializedName("sourceAccountId")
    private String sourceAccountId;
    @SerializedName("contactProfileId")
    private String contactProfileId;
    /**
     * targetUserId and accountNumber are plain strings, sent exactly as set, with no trimming or
     * formatting here.
     */
    @SerializedName("targetUserId")
    private String targetUserId;
    @SerializedName("accountNumber")
    private String accountNumber;
    /**
     * Sent as a nested JSON object built from the MerchantAccount's own fields, unlike the
     * plain-string ids.
     */
    @SerializedName("bankAccount")
    private MerchantAccount bankAccount;
    /**
     * name can be set and read back through getName, unlike nickname and tag, which have setters
     * only.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("tag")
    private String tag;
    /**
     * Primitive booleans have no unset state: a screen that never calls the setter sends false.
     */
    @SerializedName("favorite")
    private boolean favorite;
    @SerializedName("saveContact")
    private boolean saveContact;
    @SerializedName("pixKey")
    private boolean pixKey;
    @SerializedName("pj")
    private boolean pj;

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public boolean getPj() {
        return pj;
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

    public void setOwnerProfileId(String ownerProfileId) {
        this.ownerProfileId = ownerProfileId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerAccountId(String ownerAccountId) {
        this.ownerAccountId = ownerAccountId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setSourceAccountId(String sourceAccountId) {
        this.sourceAccountId = sourceAccountId;
    }

    public void setContactProfileId(String contactProfileId) {
        this.contactProfileId = contactProfileId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankAccount(MerchantAccount bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setSaveContact(boolean saveContact) {
        this.saveContact = saveContact;
    }

    public void setPixKey(boolean pixKey) {
        this.pixKey = pixKey;
    }

    public void setPj(boolean pj) {
        this.pj = pj;
    }
}
