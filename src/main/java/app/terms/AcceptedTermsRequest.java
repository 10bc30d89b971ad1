/*
 * A write-only body filled through setters. The terms list comes from the AcceptedTerm objects the
 * terms screen returns. The primitive lat and longitude are always sent and read 0.0 when never
 * set.
 */
package app.terms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.terms.model.AcceptedTerm;

/**
 * Body of the terms acceptance (terms/accept): who accepts (the user's document), the terms
 * accepted with the time spent on each, and where.
 */
public class AcceptedTermsRequest {
    @SerializedName("document")
    private String document;
    @SerializedName("terms")
    private List<AcceptedTerm> terms;
    @SerializedName("lat")
    private double lat;
    /**
     * Mapped to "long" because long is a Java keyword and cannot be a field name.
     */
    @SerializedName("long")
    private double longitude;

    public void setDocument(String document) {
        this.document = document;
    }

    /**
     * Stores the list itself, not a copy, so adding to it before sending changes the request.
     */
    public void setTerms(List<AcceptedTerm> terms) {
        this.terms = terms;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
