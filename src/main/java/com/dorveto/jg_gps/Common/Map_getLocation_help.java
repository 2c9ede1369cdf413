/*
 * Gets one position fix. GetLocation builds a new location client set to a single fix. Its
 * listener stops and destroys that client before passing the result to the caller, so each call
 * creates and frees its own client. The result can carry a nonzero error code, which callers must
 * check.
 */
package com.dorveto.jg_gps.Common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 获取一次当前位置
 */
public class Map_getLocation_help {
    public interface OnLocationListen {
        void OnLocationSuccess(AMapLocation amapLocation);
    }

    public static void GetLocation(Context context, final OnLocationListen listen) {
        final AMapLocationClient mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The client is stopped and destroyed before the callback, so a later fix cannot
                // reach listen again.
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
                listen.OnLocationSuccess(amapLocation);
            }
        });
        mlocationClient.startLocation();
    }
}
