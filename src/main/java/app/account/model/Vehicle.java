/*
 * A mutable holder, filled by setters or by Gson. Every field is text, the year included, so
 * nothing here checks the plate format, the year range or the case of the fuel type. Patrimony
 * holds one Vehicle, so Vehicle must stay Serializable for a Patrimony to be serialized.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The applicant's vehicle: plate, year, fuel type (upper case), model and RENAVAM registration.
 */
public class Vehicle implements Serializable {
    @SerializedName("licensePlate")
    private String licensePlate;
    @SerializedName("year")
    private String year;
    @SerializedName("fuelType")
    private String fuelType;
    @SerializedName("model")
    private String model;
    @SerializedName("renavan")
    private String renavan;

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRenavan() {
        return renavan;
    }

    public void setRenavan(String renavan) {
        this.renavan = renavan;
    }
}
