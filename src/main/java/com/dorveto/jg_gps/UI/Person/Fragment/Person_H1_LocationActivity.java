/*
 * Device menu with five buttons for the currently selected device: navigation, trace history, and
 * three pages (detail, control, settings) opened through ChangeCurFrament. One click listener
 * dispatches on the view id. It is attached only when the layout is first inflated, since later
 * onCreateView calls return the cached RootView. Navigation and trace start separate activities
 * through the fragment's Context, while the other three replace the current page in place.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_Trace;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_Detail;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_opt;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_setting;

public class Person_H1_LocationActivity extends Person_Main_basefragment {
    View RootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_h1_location, container, false);
            // Captured once, so the listener and both dialog callbacks reuse the Context from the
            // first inflation.
            final Context con  = getContext();
            View.OnClickListener Click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.Devp1://导航
                            // The destination is the offset latitude and longitude of the current
                            // device's last location. It is read when the button is tapped, not
                            // when a mode is picked, so a position update while the dialog is open
                            // is not used.
                            final Intent intent = new Intent(con, common_Map_nav_to_Device.class);
                            final Bundle mBundle = new Bundle();
                            mBundle.putDouble("elat", Login_State.getCurDev().getLastLocation().getOffsetLat());
                            mBundle.putDouble("elng", Login_State.getCurDev().getLastLocation().getOffsetLng());
                            // The launch waits for the dialog. The positive button (simulated)
                            // puts Model "1" and the negative button (real-time) puts Model "2"
                            // into the shared bundle before starting the activity, and dismissing
                            // the dialog starts nothing.
                            new AlertDialog.Builder(con)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle("提示")
                                    .setMessage("请选择模式")
                                    .setPositiveButton("模拟导航", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBundle.putString("Model","1");
                                            intent.putExtras(mBundle);
                                            con.startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("实时导航", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBundle.putString("Model","2");
                                            intent.putExtras(mBundle);
                                            con.startActivity(intent);
                                        }
                                    }).show();
                            break;
                        case R.id.Devp2://轨迹
                            // No extras are passed to the trace activity.
                            Intent intent2 = new Intent(con, Common_Trace.class);
                            con.startActivity(intent2);
                            break;
                        case R.id.Devp3://详情
                            ChangeCurFrament("详情",Common_Device_Detail.class);
                            break;
                        case R.id.Devp4://操控
                            ChangeCurFrament("操控",Common_Device_opt.class);
                            break;
                        case R.id.Devp5://设置
                            ChangeCurFrament("设置",Common_Device_setting.class);
                            break;
                    }
                }
            };

            // The listener only acts on ids that have a case in the switch, so these five views
            // must carry exactly the five case ids.
            RootView.findViewById(R.id.Devp1).setOnClickListener(Click);
            RootView.findViewById(R.id.Devp2).setOnClickListener(Click);
            RootView.findViewById(R.id.Devp3).setOnClickListener(Click);
            RootView.findViewById(R.id.Devp4).setOnClickListener(Click);
            RootView.findViewById(R.id.Devp5).setOnClickListener(Click);
        }

        return RootView;
    }

    @Override
    public void OnShow() {
    }

    @Override
    public void OnHide() {

    }


}
