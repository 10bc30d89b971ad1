/*
 * Gson-mapped phone number made of a country code, area code, number, type and id. Two numbers
 * count as equal when their area code and number match, and getFormattedNumber builds a display
 * string.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PhoneNumber implements Serializable {

    @SerializedName("phoneId")
    private String phoneId;
    @SerializedName("ddi")
    public String countryCode;
    @SerializedName("ddd")
    private String areaCode;
    @SerializedName("number")
    private String number;
    @SerializedName("type")
    private String type;

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Needs both an area code and a number of at least 8 characters; otherwise it returns an empty
     * string. A dash goes before the last four characters, so area "11" and number "912345678"
     * give "(11) 91234-5678".
     */
    public String getFormattedNumber() {
        if (areaCode != null && number != null && number.length() >= 8) {
            String baseNumber = new StringBuilder(number).insert(number.length() - 4, "-").toString();
            return String.format("(%s) %s", areaCode, baseNumber);
        } else {
            return "";
        }
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        // Compares only the area code and number. A null or non-PhoneNumber argument, or a null
        // area code or number on this object, throws inside the try and yields false.
        try {
            PhoneNumber secondNumber = (PhoneNumber) other;
            if (areaCode.equals(secondNumber.areaCode)
                    && number.equals(secondNumber.number)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The same two fields as equals, so equal numbers hash alike.
        return Objects.hash(areaCode, number);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
