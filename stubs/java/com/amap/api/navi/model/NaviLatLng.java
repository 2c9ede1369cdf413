package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK's point.
 */
public class NaviLatLng {
    final double latitude, longitude;

    public NaviLatLng(double latitude, double longitude) {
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
