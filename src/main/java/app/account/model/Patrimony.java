/*
 * A mutable holder, filled through its setters or by Gson. hasVehicle is boxed, so if it is never
 * set it is null, neither true nor false. Vehicle is set independently of that flag.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the credit applicant owns: the equity value, and the vehicle when there is one.
 */
public class Patrimony implements Serializable {
    @SerializedName("equityValue")
    private String equityValue;
    @SerializedName("hasVehicle")
    private Boolean hasVehicle;
    @SerializedName("vehicle")
    private Vehicle vehicle;

    public String getEquityValue() {
        return equityValue;
    }

    public void setEquityValue(String equityValue) {
        this.equityValue = equityValue;
    }

    public Boolean getHasVehicle() {
        return hasVehicle;
    }

    public void setHasVehicle(Boolean hasVehicle) {
        this.hasVehicle = hasVehicle;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
