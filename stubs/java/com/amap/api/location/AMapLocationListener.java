package com.amap.api.location;

/**
 * Stand-in for the AMap SDK's location listener.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
