/*
 * A read-only Gson model that can also cross screens. Gson fills every field by reflection from
 * the simulation answer. Because the class is Serializable, a screen can put the whole object in a
 * Bundle. All values are strings, so no arithmetic happens here, and any missing key leaves a
 * null.
 */
package app.simulation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A credit simulation for a buyer: its id, the buyer's document, name, birthday and income as
 * simulated, and the value the buyer is eligible for. It travels between the simulation, bill and
 * credit screens as a Serializable argument, and its id goes into the requests made from it.
 */
public class Simulation implements Serializable {
    /**
     * The only field the requests need; a null id means the object did not come from a simulation
     * answer.
     */
    @SerializedName("simulationId")
    private String simulationId;
    @SerializedName("document")
    private String document;
    @SerializedName("name")
    private String name;
    @SerializedName("birthday")
    private String birthday;
    /**
     * Text as sent, so a screen must parse it before comparing or summing.
     */
    @SerializedName("income")
    private String income;
    /**
     * Also text; compare it with a requested amount only after parsing both.
     */
    @SerializedName("eligibleValue")
    private String eligibleValue;

    public String getSimulationId() {
        return simulationId;
    }

    public String getDocument() {
        return document;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIncome() {
        return income;
    }

    public String getEligibleValue() {
        return eligibleValue;
    }
}
