/*
 * Gson writes these four fields under their keys as the body of requests built from subclasses,
 * and the setters fill them before sending. Latitude and longitude are boxed, so a request that
 * never gets a location carries null rather than 0.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the request bodies that carry the establishment, the document and the device's location.
 */
public class BaseRequest {

    /**
     * Write-only here: it has a setter but no getter.
     */
    @SerializedName("establishmentId")
    private String establishmentId;

    @SerializedName("document")
    private String document;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setEstablishmentId(String establishmentId) {
        this.establishmentId = establishmentId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
