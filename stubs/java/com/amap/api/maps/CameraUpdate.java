package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for the AMap SDK's camera update: a change of the map's camera.
 */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition camera);
}
