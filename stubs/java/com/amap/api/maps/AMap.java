/*
 * Map type, traffic, location type and UI settings are only stored and nothing is drawn, unlike
 * AMap, which renders them.
 */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's map (AMap renders on its own native libraries, which can't run here).
 * It keeps what the app puts on the map, shows a marker's info window on the map view,
 * and turns a tap on the map view into the LatLng under it (a linear projection around the camera target).
 */
public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    final List<Polygon> polygons = new ArrayList<Polygon>();
    CameraPosition camera = new CameraPosition(new LatLng(29.56, 106.55), 10, 0, 0);
    int mapType = 1;
    boolean traffic;
    final UiSettings uiSettings = new UiSettings();
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    InfoWindowAdapter infoWindowAdapter;
    LocationSource locationSource;
    boolean myLocationEnabled;
    int myLocationType;
    Location myLocation;
    FrameLayout view;
    Marker infoMarker;
    View infoView;

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // The listener is kept but never called here, unlike AMap, which calls it when a marker is
        // tapped.
        markerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        ActivateLocation();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        ActivateLocation();
    }

    void ActivateLocation() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            });
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        // The update takes effect at once, unlike AMap, which animates the camera over time.
        camera = update.apply(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(polylines, options.getPoints());
        polylines.add(line);
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons, options.getPoints());
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        if (infoMarker != null) {
            HideInfoWindow(infoMarker);
        }
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /**
     * Called by Marker: the adapter's window goes on the map view.
     */
    public void ShowInfoWindow(Marker marker) {
        if (infoMarker != null) {
            HideInfoWindow(infoMarker);
        }
        // Only getInfoWindow is asked; a null shows nothing, unlike AMap, which then uses
        // getInfoContents in its default frame.
        View v = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (v == null) {
            return;
        }
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        infoMarker = marker;
        infoView = v;
        if (view != null) {
            view.addView(v);
        }
    }

    public void HideInfoWindow(Marker marker) {
        if (infoMarker == marker) {
            if (view != null) {
                view.removeView(infoView);
            }
            infoMarker = null;
            infoView = null;
        }
    }

    public boolean IsInfoWindowShown(Marker marker) {
        return infoMarker == marker;
    }

    public void RemoveMarker(Marker marker) {
        HideInfoWindow(marker);
        markers.remove(marker);
    }

    View CreateView(Context context) {
        view = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                    // Tilt, bearing and the Mercator stretch are ignored, unlike AMap's
                    // projection; at zoom 10 a pixel spans 360/262144 ≈ 0.00137°.
                    double degreePerPixel = 360 / (256 * Math.pow(2, camera.zoom));
                    mapClickListener.onMapClick(new LatLng(
                            camera.target.latitude + (getHeight() / 2f - event.getY()) * degreePerPixel,
                            camera.target.longitude + (event.getX() - getWidth() / 2f) * degreePerPixel));
                }
                return true;
            }
        };
        if (infoView != null) {
            view.addView(infoView);
        }
        return view;
    }
}
