/*
 * Checks the live map: its info window, the track that grows with each new fix, and the track
 * being rebuilt after leaving the page. It also checks the Op buttons, the map tools, leaving a
 * geofence edit and the device details. Camera polls the AMap camera because moves are animated.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.dorveto.jg_gps.Helper;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_Trace;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.concurrent.Callable;

import platform.GpsPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live map with its info window, the map tools, the device details.
 */
public class MapTest extends Helper {
    /**
     * Set by each test before Camera reads the map through it.
     */
    Base_FragmentActivity main;

    /**
     * Waits until the camera target's latitude is within 1e-9 of lat, that is, until the map has
     * followed the new fix.
     */
    void Camera(final double lat) throws Exception {
        WaitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Math.abs(main.Get_Cmap().getaMap().getCameraPosition().target.latitude - lat) < 1e-9;
            }
        });
    }

    @Test
    public void LiveMap() throws Exception {
        main = Main("zhangsan", true);
        View decor = main.getWindow().getDecorView();
        Shows(decor, " 序 列 号:860000000000001");
        Shows(decor, "地址信息:重庆市渝中区民族路");
        Common_map map = main.Get_Cmap();
        JsonObject loc = GpsPlatform.Device("860000000000001").getAsJsonObject("LastLocation");
        // Each round edits the platform's stored LastLocation in place and forces a refresh; the
        // test relies on that edit reaching the next fetch. k=1 gives 29.559 and k=2 gives 29.560,
        // so the camera follows and two track points are kept.
        for (int k = 1; k <= 2; k++) {
            Settle();
            Shows(decor, "地址信息:");
            loc.addProperty("OffsetLat", 29.558 + k * 0.001);
            loc.addProperty("A_Desc", "新地址" + k);
            map.setIsAutoRef(true);
            Camera(29.558 + k * 0.001);
        }
        Shows(decor, "地址信息:新地址2");
        assertNotNull(map.Online_Polyline);
        assertEquals(2, map.Online_latLngs.size());
        // another page clears the map; back on it, the track is drawn anew with the next fix
        Polyline cleared = map.Online_Polyline;
        Tap(main, R.id.tab_about);
        Tap(main, R.id.tab_location);
        Settle();
        loc.addProperty("OffsetLat", 29.561);
        map.setIsAutoRef(true);
        Camera(29.561);
        assertNotNull(map.Online_Polyline);
        assertNotSame(cleared, map.Online_Polyline);

        Tap(main, R.id.Op1);
        Answer(AlertDialog.BUTTON_POSITIVE, null);
        // peek leaves the intent queued so the following get reads the same one; a positive answer
        // means Model 1.
        assertEquals(common_Map_nav_to_Device.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("Model"));
        Tap(main, R.id.Op2);
        assertEquals(Common_Trace.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Tap(main, R.id.Op4);
        assertEquals("操控", main.getTitle_center().getText());
        assertTrue(Find(main, R.id.switch1).isShown());
        Leave(main, R.id.tab_location);
    }

    @Test
    public void MapTools() throws Exception {
        main = Main("zhangsan", true);
        AMap aMap = main.Get_Cmap().getaMap();
        Tap(main, R.id.map_op1);
        Tap(main, R.id.map_type2);
        assertEquals(R.mipmap.device_trace_satellite_map_click, shadowOf(main.findViewById(R.id.map_type2_map).getBackground()).getCreatedFromResId());
        Tap(main, R.id.map_op2);
        assertTrue(aMap.isTrafficEnabled());
        Tap(main, R.id.map_op2);
        assertFalse(aMap.isTrafficEnabled());
        Tap(main, R.id.map_op1);
        Tap(main, R.id.map_type3);
        assertEquals(60f, aMap.getCameraPosition().tilt, 0);
        Tap(main, R.id.map_op1);
        Tap(main, R.id.map_type3);
        assertEquals(0f, aMap.getCameraPosition().tilt, 0);

        // Moves the camera away to 0,0 so that map_op3 must bring it back to the device at 29.558.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(0, 0)));
        Tap(main, R.id.map_op3);
        Camera(29.558);
        Tap(main, R.id.map_op4);
        Dialog("定位指令已发送");
        Leave(main, R.id.map_op4);
    }

    /**
     * Opens the geofence add form and switches to the location tab. Three map taps there must
     * leave the add fragment with no collected points and no polygon.
     */
    @Test
    public void LeavingGeofenceAdd() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp4);
        Tap(main, R.id.opl1);
        Tap(main, R.id.Btn_add);
        Tap(main, R.id.tab_location);
        TapMap(main, 100, 100);
        TapMap(main, 200, 100);
        TapMap(main, 150, 200);
        Common_Device_Geofence_Add add = null;
        // Scans every fragment the manager holds; if several match, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Common_Device_Geofence_Add) {
                add = (Common_Device_Geofence_Add) f;
            }
        }
        assertTrue(add.TemoData.isEmpty());
        assertNull(add.polygon);
    }

    /**
     * The detail page lists the plate and terminal number with 4 rows, and the map view is hidden
     * while it shows.
     */
    @Test
    public void DeviceDetail() throws Exception {
        main = Main("zhangsan", true);
        Tap(main, R.id.Devp3);
        View decor = main.getWindow().getDecorView();
        Shows(decor, "车牌号:|渝A12345");
        Shows(decor, "终端号码:|860000000000001");
        assertEquals(4, ((android.widget.ListView) Find(main, R.id.dev_listview)).getAdapter().getCount());
        assertEquals(View.GONE, main.Get_Cmap().getView().getVisibility());
    }
}
