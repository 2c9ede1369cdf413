/*
 * State is only stored, never drawn, and setClickable changes nothing here, unlike AMap, where it
 * decides whether the marker takes taps.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * Stand-in for the AMap SDK's marker: it keeps its state; its info window is shown on the map view.
 */
public class Marker {
    final AMap map;
    LatLng position;
    String title, snippet;
    Object object;
    boolean clickable;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void showInfoWindow() {
        map.ShowInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.HideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.IsInfoWindowShown(this);
    }

    public void destroy() {
        map.RemoveMarker(this);
    }
}
