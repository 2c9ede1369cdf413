/*
 * Map control panel built from the common_map_help2 layout that drives a Common_map attached
 * through setAmap. Button map_op1 opens a picker whose rows set the normal or satellite type or
 * toggle camera tilt, map_op2 flips the traffic layer, map_op3 calls PantoDevice and swaps its
 * icon, and map_op4 fetches the current device's location on a worker thread and reports the reply
 * in a dialog. Every handler first checks that a map is attached, and the inflated view and its
 * listeners are created only on the first onCreateView.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public class Common_map_help2 extends Base_Fragment {
    /**
     * Inflated once and returned on later onCreateView calls, which skip all lookups and listener
     * binding.
     */
    View RootView;
    /**
     * Set from outside through setAmap; a null value disables every map action.
     */
    Common_map amap;
    ImageView map_op1;
    ImageView map_op2;
    ImageView map_op3;
    ImageView map_op4;
    LinearLayout map_type1;
    LinearLayout map_type2;
    LinearLayout map_type3;
    LinearLayout SlectMap;
    ImageView map_type1_map;
    ImageView map_type2_map;
    ImageView map_type3_map;
    /**
     * Drives only the map_op3 icon; false at start, so the first click switches to the clicked
     * streetscape icon.
     */
    Boolean P3 = false;

    public Common_map getAmap() {
        return amap;
    }

    /**
     * Safe to call at any point in the lifecycle, since each handler reads amap at click time.
     */
    public void setAmap(Common_map amap) {
        this.amap = amap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_map_help2, container, false);
            map_op1 = (ImageView) RootView.findViewById(R.id.map_op1);
            map_op2 = (ImageView) RootView.findViewById(R.id.map_op2);
            map_op3 = (ImageView) RootView.findViewById(R.id.map_op3);
            map_op4 = (ImageView) RootView.findViewById(R.id.map_op4);
            SlectMap = (LinearLayout) RootView.findViewById(R.id.SlectMap);
            // Starts hidden; map_op1 reveals it and any row inside closes it.
            SlectMap.setVisibility(View.GONE);
            map_type1_map = (ImageView) RootView.findViewById(R.id.map_type1_map);
            map_type2_map = (ImageView) RootView.findViewById(R.id.map_type2_map);
            map_type3_map = (ImageView) RootView.findViewById(R.id.map_type3_map);
            map_type1 = (LinearLayout) RootView.findViewById(R.id.map_type1);
            map_type2 = (LinearLayout) RootView.findViewById(R.id.map_type2);
            map_type3 = (LinearLayout) RootView.findViewById(R.id.map_type3);
            // Shared by the map_type1, map_type2 and map_type3 rows and dispatched on the clicked
            // view's id.
            View.OnClickListener MapSelCon = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the picker before the null check, so a tap hides it even with no map
                    // attached.
                    SlectMap.setVisibility(View.GONE);
                    if (amap != null) {
                        switch (v.getId()) {
                            case R.id.map_type1:
                                // AMap type 1 is the normal map and 2 is satellite; the chosen
                                // row's icon gets its clicked image and the other row's icon is
                                // reset.
                                amap.getaMap().setMapType(1);
                                map_type1_map.setBackgroundResource(R.mipmap.device_trace_ordinary_map_click);
                                map_type2_map.setBackgroundResource(R.mipmap.device_trace_satellite_map);
                                break;
                            case R.id.map_type2:
                                amap.getaMap().setMapType(2);
                                map_type1_map.setBackgroundResource(R.mipmap.device_trace_ordinary_map);
                                map_type2_map.setBackgroundResource(R.mipmap.device_trace_satellite_map_click);
                                break;
                            case R.id.map_type3:
                                // Toggle between a flat and a tilted camera
                                float x = 60f;
                                // Float equality against 60: only an exact 60-degree tilt flattens
                                // to 0, and every other value, including 0, goes to tilt 90.
                                // Either way the camera keeps its current target and animates to
                                // zoom 19, so a camera at zoom 15 moves to 19.
                                if (amap.getaMap().getCameraPosition().tilt == x) {
                                    CameraPosition.Builder target = CameraPosition.builder().tilt(0).zoom(19)
                                            .target(amap.getaMap().getCameraPosition().target);
                                    amap.getaMap().animateCamera(CameraUpdateFactory.newCameraPosition(target.build()));
                                    map_type3_map.setBackgroundResource(R.mipmap.device_trace_3d_map);
                                } else {
                                    CameraPosition.Builder target = CameraPosition.builder().tilt(90).zoom(19)
                                            .target(amap.getaMap().getCameraPosition().target);
                                    amap.getaMap().animateCamera(CameraUpdateFactory.newCameraPosition(target.build()));
                                    map_type3_map.setBackgroundResource(R.mipmap.device_trace_3d_map_click);
                                }
                                break;
                        }
                    }
                }
            };
            map_type1.setOnClickListener(MapSelCon);
            map_type2.setOnClickListener(MapSelCon);
            map_type3.setOnClickListener(MapSelCon);
            map_op1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (amap != null) {
                        // Without an attached map the picker is never shown.
                        SlectMap.setVisibility(View.VISIBLE);
                    }
                }
            });
            map_op2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (amap != null) {
                        // The map's own traffic flag decides the new state, so the icon follows
                        // the map rather than a local copy.
                        if (amap.getaMap().isTrafficEnabled()) {
                            amap.getaMap().setTrafficEnabled(false);
                            map_op2.setBackgroundResource(R.mipmap.device_gps_traffic);
                        } else {
                            amap.getaMap().setTrafficEnabled(true);
                            map_op2.setBackgroundResource(R.mipmap.device_gps_traffic_click);
                        }
                    }
                }
            });
            map_op3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (amap != null) {
                        // Called on every click; P3 only picks which icon is shown.
                        amap.PantoDevice();
                        if (P3) {
                            P3 = false;
                            map_op3.setBackgroundResource(R.mipmap.device_gps_streetscape);
                        } else {
                            P3 = true;
                            map_op3.setBackgroundResource(R.mipmap.device_gps_streetscape_click);
                        }
                    }
                }
            });
            map_op4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (amap != null) {
                        // Marks the button as busy until the UI-thread callback swaps the normal
                        // icon back.
                        map_op4.setBackgroundResource(R.mipmap.device_gps_find_copy);
                        // The location request returns its result synchronously, so it runs on a
                        // separate thread to keep the UI thread free.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the current device from Login_State inside the worker
                                // thread.
                                final HttpRes<String> result = Net_bll.request_location(Login_State.getCurDev().get_id());
                                // With no activity left, the thread ends quietly and the busy icon
                                // is not restored.
                                if (getActivity() == null) return;
                                // Views and dialogs may only be touched on the UI thread, so the
                                // result is posted there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the server's data string, with one button whose
                                        // null listener only dismisses the dialog.
                                        new AlertDialog.Builder(getContext())
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .setTitle("提示")
                                                .setMessage(result.getData())
                                                .setNegativeButton("确认", null)
                                                .show();
                                        map_op4.setBackgroundResource(R.mipmap.device_gps_find);
                                    }
                                });
                            }
                        }).start();


                    }
                }
            });
        }
        return RootView;

    }

    /**
     * Visibility hook from Base_Fragment; nothing runs on show.
     */
    @Override
    public void OnShow() {

    }

    /**
     * Nothing runs on hide; the map and icon states carry over.
     */
    @Override
    public void OnHide() {

    }
}
