/*
 * Stand-in for Google Play services' location API (play-services-location), which works only with Google Play
 * services on the device: the fused location client here reads the platform's LocationManager instead (members the
 * app calls only). See FusedLocationProviderClient.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    /** The API's handle; there is no Google Play services connection behind it. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            }, new Api.ClientKey<>());

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
