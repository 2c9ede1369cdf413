package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap SDK's source of the "my location" dot.
 */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
