package com.amap.api.services.core;

/**
 * Stand-in for the AMap SDK's search point.
 */
public class LatLonPoint {
    final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
