/*
 * Holds a postal address that Gson reads from and writes to JSON. Each field is bound to a fixed
 * JSON key through @SerializedName, so Java field names can change without changing the wire
 * format. The city and state are nested City and State objects. Serializable lets the address
 * travel through Java serialization alongside the other model classes. Equality and hashing cover
 * every field except cityCode.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Address implements Serializable {

    /**
     * Bound to the JSON key "id", which is separate from the "addressId" key held below; both
     * identifiers are stored and both take part in equals.
     */
    @SerializedName("id")
    private String recordId;
    @SerializedName("zipcode")
    private String zipCode;
    @SerializedName("street")
    private String street;
    /**
     * The JSON key for this field is "number", not "houseNumber".
     */
    @SerializedName("number")
    private String houseNumber;
    @SerializedName("neighborhood")
    private String neighborhood;
    @SerializedName("complement")
    private String complement;
    @SerializedName("city")
    private City city;
    @SerializedName("state")
    private State state;
    @SerializedName("residenceTime")
    private String residenceTime;
    @SerializedName("residenceTimeType")
    private String residenceTimeType;
    @SerializedName("addressId")
    private String addressId;
    /**
     * Public and bound to the key "localidade", so it can be written directly as well as through
     * setLocality.
     */
    @SerializedName("localidade")
    public String locality;
    /**
     * Written only through setCityCode and left out of equals and hashCode, so two addresses that
     * differ only here compare equal and hash alike.
     */
    @SerializedName("cityCode")
    private String cityCode;

    public String getAddressId() {
        return addressId;
    }

    public City getCity() {
        return city;
    }

    public String getComplement() {
        return complement;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     * Requires the exact same runtime class, then compares the twelve other fields with
     * Objects.equals, which treats two nulls as equal; the city and state checks rely on those
     * classes' own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        Address address = (Address) other;
        return Objects.equals(recordId, address.recordId)
                && Objects.equals(zipCode, address.zipCode)
                && Objects.equals(street, address.street)
                && Objects.equals(houseNumber, address.houseNumber)
                && Objects.equals(neighborhood, address.neighborhood)
                && Objects.equals(complement, address.complement)
                && Objects.equals(city, address.city)
                && Objects.equals(state, address.state)
                && Objects.equals(residenceTime, address.residenceTime)
                && Objects.equals(residenceTimeType, address.residenceTimeType)
                && Objects.equals(addressId, address.addressId)
                && Objects.equals(locality, address.locality);
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public State getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal addresses always produce the
     * same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(recordId, zipCode, street, houseNumber, neighborhood, complement, city, state, residenceTime, residenceTimeType, addressId, locality);
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setState(State state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
