/*
 * Stand-in for Google Play services' location request (see LocationServices): how often updates are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {
    private long interval = 3_600_000L;
    private long fastestInterval = interval / 6;
    private int priority = 102;

    /**
     * Unlike the library, a negative value is not rejected.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
