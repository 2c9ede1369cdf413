package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.StubData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap navigation SDK (routing needs AMap's servers): a driving route is the
 * straight line from the start to the end, answered through the listeners on the main thread;
 * guidance shows its mode, destination and distance on the navigation view.
 */
public class AMapNavi {
    static AMapNavi instance;
    final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    AMapNaviView view;
    NaviLatLng start, end;

    public static AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    /**
     * Waypoints and strategy are ignored, unlike AMap, which routes through them by the strategy;
     * a failure always reports code 3.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            start = from.get(0);
            end = to.get(0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    if (ok) {
                        l.onCalculateRouteSuccess();
                    } else {
                        l.onCalculateRouteFailure(3);
                    }
                }
            }
        });
        return ok;
    }

    public boolean startNavi(int naviType) {
        if (end == null || view == null) {
            return false;
        }
        // No guidance callbacks follow, unlike AMap, which reports progress while navigating.
        int metres = (int) StubData.Distance(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude());
        view.setText((naviType == NaviType.EMULATOR ? "模拟导航" : "实时导航") + " 目的地:" + end.getLatitude() + "," + end.getLongitude() + " 全程" + metres + "米");
        return true;
    }

    public void stopNavi() {
        if (view != null) {
            view.setText("");
        }
    }

    public void destroy() {
        listeners.clear();
        instance = null;
    }
}
