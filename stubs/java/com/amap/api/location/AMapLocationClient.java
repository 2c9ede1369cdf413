package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubData;

/**
 * Stand-in for the AMap SDK's location client (AMap's positioning needs its servers and key):
 * it reads the device's last known position from Android's LocationManager and delivers it on the
 * main thread, with the nearest city of the stand-ins' data file; error 12 when there is no position.
 */
public class AMapLocationClient {
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    AMapLocationListener listener;
    AMapLocationClientOption option = new AMapLocationClientOption();
    boolean started;

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(Locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    AMapLocation Locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                // no location permission: no position
            }
        }
        AMapLocation fix = new AMapLocation(best == null ? "lbs" : best.getProvider());
        if (best == null) {
            fix.errorCode = 12;
            fix.errorInfo = "缺少定位权限或定位开关未打开";
        } else {
            fix.set(best);
            fix.city = StubData.NearestCity(best.getLatitude(), best.getLongitude());
        }
        return fix;
    }
}
