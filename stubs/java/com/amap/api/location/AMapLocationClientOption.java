package com.amap.api.location;

/**
 * Stand-in for the AMap SDK's location options: the interval and one-shot options are kept and honoured.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving
    }

    AMapLocationMode mode = AMapLocationMode.Battery_Saving;
    long interval = 2000;
    boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }
}
