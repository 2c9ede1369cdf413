/*
 * Only stores each setting; the AMap SDK also changes the map's controls.
 */
package com.amap.api.maps;

/**
 * Stand-in for the AMap SDK's map controls settings: it keeps them.
 */
public class UiSettings {
    boolean zoomControls, myLocationButton, scaleControls, allGestures;
    int zoomPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
