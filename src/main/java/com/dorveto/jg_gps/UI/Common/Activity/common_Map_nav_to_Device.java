/*
 * Guides the user from the phone's current position to the coordinates passed in the intent
 * extras. onCreate reads elat, elng and Model, asks Map_getLocation_help for one fix, and on
 * success asks the shared AMapNavi instance for a drive route. onCalculateRouteSuccess then starts
 * navigation, while a failed fix or a failed route shows an alert. The navigation view gets the
 * activity's lifecycle calls, and the navigator is stopped and destroyed when the activity ends.
 */
package com.dorveto.jg_gps.UI.Common.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.dorveto.jg_gps.Common.Map_getLocation_help;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 从当前位置导航到 elat,elng; Model "1" 模拟导航, "2" 实时导航
 */
public class common_Map_nav_to_Device extends Activity implements AMapNaviListener {
    AMapNaviView navi_view;
    AMapNavi aMapNavi;
    String Model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_map_nav);
        navi_view = (AMapNaviView) findViewById(R.id.navi_view);
        navi_view.onCreate(savedInstanceState);
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        aMapNavi.addAMapNaviListener(this);

        // The extras must be present; a missing elat or elng reads as 0.0 from getDouble.
        Bundle mBundle = getIntent().getExtras();
        Model = mBundle.getString("Model");
        final List<NaviLatLng> End = new ArrayList<NaviLatLng>();
        End.add(new NaviLatLng(mBundle.getDouble("elat"), mBundle.getDouble("elng")));
        Map_getLocation_help.GetLocation(this, new Map_getLocation_help.OnLocationListen() {
            @Override
            public void OnLocationSuccess(AMapLocation amapLocation) {
                // A null fix or a nonzero error code stops here with an alert, and no route is
                // requested.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    List<NaviLatLng> Start = new ArrayList<NaviLatLng>();
                    Start.add(new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                    aMapNavi.calculateDriveRoute(Start, End, null, 0);
                } else {
                    MessageHelp.ALert(common_Map_nav_to_Device.this, "定位失败,无法规划路线");
                }
            }
        });
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Any Model other than "1", including null, starts real GPS navigation.
        aMapNavi.startNavi("1".equals(Model) ? NaviType.EMULATOR : NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        MessageHelp.ALert(this, "路线规划失败");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navigation view must receive the activity's onCreate, onResume, onPause and
        // onDestroy calls.
        navi_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        navi_view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navi_view.onDestroy();
        // The navigator is a shared instance, so ending the screen also stops and destroys the
        // guidance it started.
        aMapNavi.stopNavi();
        aMapNavi.destroy();
    }
}
