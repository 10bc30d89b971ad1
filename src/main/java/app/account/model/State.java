/*
 * Gson-mapped state record with public id, uf, name, one city and a city list. Two states are
 * compared by value over all five fields.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class State implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("uf")
    public String uf;
    @SerializedName("name")
    public String name;
    @SerializedName("city")
    public City city;
    @SerializedName("cities")
    public List<City> cities;

    public String getUf() {
        return uf;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        State state = (State) other;
        return id == state.id
                && Objects.equals(uf, state.uf)
                && Objects.equals(name, state.name)
                && Objects.equals(cities, state.cities)
                && Objects.equals(city, state.city);
    }

    /**
     * Uses the same five fields as equals, so equal states hash alike. Because the fields are
     * public, changing them after storing the instance in a hash set changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uf, name, id, cities, city);
    }

    @Override
    public String toString() {
        return uf;
    }

}
