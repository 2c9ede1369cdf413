/*
 * Lets the user draw a geofence on the shared map by tapping points, then names it and uploads it
 * for the current device. Each map tap appends a LatLng to TemoData, and Draw redraws the overlay:
 * a green line once two points exist, and a filled polygon from three points on. The ga_2 button
 * opens the name box only when at least three points exist. The OK button turns the points and the
 * two switch states into a Device_Geography, posts it on a worker thread, and returns to the fence
 * list when the reply is "ok". InitD and Clear reset the points and overlays whenever the screen
 * is shown or hidden.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Geography;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.Cur_Switch;
import com.dorveto.jg_gps.UI.Common.view.MessageHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Common_Device_Geofence_Add extends Base_Fragment {
    View RootView;
    Cur_Switch txt_g_s1, txt_g_s2;
    LinearLayout ga_1, ga_2, gd_setnamebox, ga_3;
    /**
     * Tapped points in tap order. The save step writes them in this order, so it sets the
     * polygon's vertex order. Clear empties it.
     */
    List<LatLng> TemoData = new ArrayList<LatLng>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached, so later onCreateView calls return the same view and
        // the listeners below are attached only once.
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_device_geofence_add, container, false);
            gd_setnamebox = (LinearLayout) RootView.findViewById(R.id.gd_setnamebox);
            // The name box starts hidden, and only the ga_2 check below opens it.
            gd_setnamebox.setVisibility(View.GONE);
            ga_1 = (LinearLayout) RootView.findViewById(R.id.ga_1);
            ga_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Clear();
                }
            });

            ga_2 = (LinearLayout) RootView.findViewById(R.id.ga_2);
            ga_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fence needs at least three vertices, so with fewer points the name box
                    // stays hidden and an alert is shown.
                    if (TemoData.size() < 3) {
                        MessageHelp.ALert(Common_Device_Geofence_Add.this.getActivity(), "您至少要绘制三个点!");
                    } else {
                        gd_setnamebox.setVisibility(View.VISIBLE);
                    }
                }
            });
            txt_g_s1 = (Cur_Switch) RootView.findViewById(R.id.txt_g_s1);
            txt_g_s2 = (Cur_Switch) RootView.findViewById(R.id.txt_g_s2);
            // Both switches start on, which gives type 1 if the user leaves them alone.
            txt_g_s1.setValue(true);
            txt_g_s2.setValue(true);
            txt_g_s1.setOnChangeListeno(new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    // Turning s1 off while s2 is already off turns s2 back on. With the mirror
                    // listener below, this keeps at least one switch on, which is why type 3
                    // further down means s2 alone.
                    if (value == false && txt_g_s2.isValue() == false) {
                        txt_g_s2.setValue(true);
                    }
                }
            });
            txt_g_s2.setOnChangeListeno(new Cur_Switch.OnChangeListen() {
                @Override
                public void ValueChange(boolean value) {
                    if (value == false && txt_g_s1.isValue() == false) {
                        txt_g_s1.setValue(true);
                    }
                }
            });
            ga_3 = (LinearLayout) RootView.findViewById(R.id.ga_3);
            ga_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("电子围栏", Common_Device_GeofenceList.class);
                }
            });
            RootView.findViewById(R.id.ga_btn__ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText txt_g_name = (EditText) RootView.findViewById(R.id.txt_g_name);
                    final String name = txt_g_name.getText().toString();
                    // An empty name is rejected before any point string is built or any request is
                    // sent.
                    if (name.isEmpty()) {
                        MessageHelp.ALert(Common_Device_Geofence_Add.this.getActivity(), "请填写名称!");
                    } else {
                        String geography = "";
                        // Points are joined as latitude,longitude pairs separated by semicolons.
                        // For example, taps at (30.1,120.2) and (30.3,120.4) give
                        // "30.1,120.2;30.3,120.4".
                        for (int k = 0; k < TemoData.size(); k++) {
                            if (k != 0) {
                                geography += ";";
                            }
                            geography += TemoData.get(k).latitude + "," + TemoData.get(k).longitude;
                        }
                        short type;
                        // Both switches on gives type 1, only s1 on gives type 2, and otherwise
                        // (only s2 on) gives type 3.
                        if (txt_g_s1.isValue() && txt_g_s2.isValue()) {
                            type = 1;
                        } else if (txt_g_s1.isValue()) {
                            type = 2;
                        } else {
                            type = 3;
                        }
                        final String finalGeography = geography;
                        final short finalType = type;
                        // The upload blocks on the network, so it runs on a new thread, and only
                        // the outcome is posted back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Device_Geography dg = new Device_Geography();
                                dg.setCreateTime(new Date());
                                dg.setDeviceid(Login_State.getCurDev().get_id());
                                dg.setGeography(finalGeography);
                                dg.setIn(false);
                                dg.setName(name);
                                dg.setType(finalType);
                                final HttpRes<String> recuR = Net_bll.Geofence_Add(dg);
                                // The fragment can be detached while the request runs. Without
                                // this check, getActivity() would return null in the next call.
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the exact reply text "ok" counts as success. Any
                                        // other data string is shown to the user as the message.
                                        if (recuR.getData().equals("ok")) {
                                            ChangeCurFrament("电子围栏", Common_Device_GeofenceList.class);
                                        } else {
                                            MessageHelp.ALert(Common_Device_Geofence_Add.this.getActivity(), recuR.getData());
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
            RootView.findViewById(R.id.ga_btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the name box keeps the points and the tap listener, so the user can
                    // go on adding vertices.
                    gd_setnamebox.setVisibility(View.GONE);
                }
            });
            InitD();
        }
        return RootView;
    }


    @Override
    public void OnShow() {
        SetOnBackup("电子围栏", Common_Device_GeofenceList.class);
    }

    @Override
    public void OnHide() {

    }

    Polyline polyline;
    Polygon polygon;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the screen restarts drawing with an empty point list and a fresh tap listener.
        // Hiding it wipes the points and overlays and detaches the listener, so taps on the shared
        // map stop adding points while another screen uses it.
        if (!hidden) {
            InitD();
        } else {
            Clear();
            get_ComMap().getaMap().setOnMapClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any line or polygon this screen left on the shared map.
        Clear();
    }

    /**
     * Empties the point list and removes whichever overlays are on the map. Nulling the fields
     * lets Draw and later Clear calls see that nothing is drawn.
     */
    void Clear() {
        TemoData.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    void Draw() {
        // With one point nothing is drawn. The second point draws a 5px green line between the
        // two.
        if (TemoData.size() == 2) {
            polyline = get_ComMap().getaMap().addPolyline(new PolylineOptions().
                    addAll(TemoData).width(5).color(Color.GREEN));
        } else if (TemoData.size() > 2) {
            // From the third point on, the line and any earlier polygon are removed and a new
            // polygon is built from all points. For example, the fourth tap replaces the
            // three-vertex polygon with a four-vertex one.
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }

            if (polygon != null) {
                polygon.remove();
                polygon = null;
            }
            if (polygon == null) {
                PolygonOptions options = new PolygonOptions();
                options.addAll(TemoData);
                options = options.strokeWidth(3);
                // The fill is white at alpha 60 of 255, so the map stays visible under the fence.
                options = options.fillColor(Color.argb(60, 255, 255, 255)).strokeColor(Color.GREEN);
                polygon = get_ComMap().getaMap().addPolygon(options);
            } else {
                polygon.setPoints(TemoData);
            }
        }
    }


    void InitD() {
        // Resets the points and hides the name box before registering the tap listener, so each
        // showing starts a fresh drawing.
        Clear();
        gd_setnamebox.setVisibility(View.GONE);

        get_ComMap().getaMap().setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                TemoData.add(latLng);
                Draw();
            }
        });
    }


}
