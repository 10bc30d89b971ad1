/*
 * Holds one job entry read by Gson: an occupation id, a professional class, an admission date, an
 * employer name and the workplace as a nested Address.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfessionalInfo  implements Serializable {
    /**
     * Bound to the JSON key "id" and has no accessor, so its value only comes in from JSON and
     * goes back out to it.
     */
    @SerializedName("id")
    private String professionalId;
    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("occupationId")
    private int occupationId;
    @SerializedName("professionalClass")
    private String professionalClass;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("admissionDate")
    private String admissionDate;
    @SerializedName("establishmentName")
    private String establishmentName;
    /**
     * Nested Address read from the "address" key; it is null when that key is absent.
     */
    @SerializedName("address")
    private Address address;

    public Address getAddress() {
        return address;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getEstablishmentName() {
        return establishmentName;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public String getProfessionalClass() {
        return professionalClass;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public void setEstablishmentName(String establishmentName) {
        this.establishmentName = establishmentName;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public void setProfessionalClass(String professionalClass) {
        this.professionalClass = professionalClass;
    }
}
