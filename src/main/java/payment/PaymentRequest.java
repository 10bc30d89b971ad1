/*
 * Carries a bill payment from the confirmation screen into the request body. Callers fill it
 * through setters, and nothing in the class reads the values back, since Gson reads them by
 * reflection. Fields left unset stay null, and Gson, unless set to serialize nulls, leaves them
 * out of the body. It writes BaseRequest's fields alongside these in the same way.
 */
package payment;

import com.google.gson.annotations.SerializedName;

import app.account.model.BaseRequest;

/**
 * Body of doPayment (paying a bill found by its bar code or typed line): the session's ids, the
 * bill's bar code and total, the description typed on the confirmation screen, the password and,
 * through BaseRequest, the device's location. Fields are filled through setters and serialized by
 * Gson.
 */
public class PaymentRequest extends BaseRequest {

    @SerializedName("userId")
    private String userId;

    @SerializedName("accountId")
    private String accountId;

    @SerializedName("profileId")
    private String profileId;

    @SerializedName("barcode")
    private String barcode;

    /**
     * Boxed, so an unset total is null and missing from the body rather than sent as 0.
     */
    @SerializedName("value")
    private Double value;

    @SerializedName("description")
    private String description;

    @SerializedName("password")
    private String password;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
