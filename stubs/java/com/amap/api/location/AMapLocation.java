package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap SDK's location fix: error code 0 with the position and its city,
 * or an error code with its text.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }
}
