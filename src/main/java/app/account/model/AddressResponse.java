/*
 * Gson fills the four private fields by their SerializedName keys. With no setters, an answer is
 * read-only once parsed, and a key missing from the JSON leaves its getter returning null.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the CEP lookup (getAddressByCep on the public ViaCEP service, whose JSON keys are
 * Portuguese): the street, neighbourhood, city name and state code (uf) of a postal code. The
 * screens fill their address fields from it and pick the state and city spinner items whose uf and
 * name match.
 */
public class AddressResponse {

    @SerializedName("logradouro")
    private String street;
    @SerializedName("bairro")
    private String neighborhood;
    @SerializedName("localidade")
    private String city;
    @SerializedName("uf")
    private String uf;

    public String getStreet() {
        return street;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getUf() {
        return uf;
    }
}
