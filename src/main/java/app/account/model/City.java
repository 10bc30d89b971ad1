/*
 * Gson fills the public fields. toString returns the name, so a list that renders items through
 * toString shows the city's name.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of the states_cities list, held by its State. id and code both start with the two digits
 * of the state, which the forms take as the state id. The spinners show the name.
 */
public class City implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
