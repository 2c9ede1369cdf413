/*
 * Lists the current device's geofences and lets the user add, preview and delete them. LoadData
 * fetches the fences on a background thread, then on the UI thread shows the scroll view, fills
 * geofenceList and sizes it to fit every row. Tapping a row stores that fence in CurDG, hides the
 * list and hands the fence to get_ComMap(). gl_1 then deletes CurDG after confirmation, and gl_2
 * returns to the list; both reload. The list also reloads on first creation and whenever the
 * fragment is unhidden.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Geography;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

import java.util.List;

public class Common_Device_GeofenceList extends Base_Fragment {
    View RootView;

    LayoutInflater inflater;
    ListView geofenceList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View lookups and listeners are set up once, while RootView is null; the initial LoadData
        // runs only then, and later refreshes come from onHiddenChanged and the buttons.
        if (RootView == null) {
            this.inflater = inflater;
            RootView = inflater.inflate(R.layout.common_device_geofencelist, container, false);
            DMaiMain_V = (ScrollView) RootView.findViewById(R.id.DMaiMain_V);
            geofenceList = (ListView) RootView.findViewById(R.id.geofenceList);
            RootView.findViewById(R.id.Btn_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("添加围栏", Common_Device_Geofence_Add.class);
                }
            });

            gl_1 = (LinearLayout) RootView.findViewById(R.id.gl_1);

            gl_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first; the cancel button has no listener, so
                    // it only closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("提示")
                            .setMessage("您确认删除吗?")
                            .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The removal runs off the UI thread, and LoadData is called
                                    // after it on the same thread, so the list is refetched only
                                    // after the removal call returns.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the fence last tapped in the list is removed,
                                            // passed as a one-element id array.
                                            String[] ids = {CurDG.get_id()};
                                            Net_bll.Geofence_Remove(ids);
                                            LoadData();
                                        }
                                    }).start();
                                }
                            }
                            )
                            .setNegativeButton("取消", null)
                            .show();
                }
            });

            gl_2 = (LinearLayout) RootView.findViewById(R.id.gl_2);

            gl_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the back target again after a fence preview cleared it, and reloading
                    // makes the list visible again.
                    SetOnBackup("操控", Common_Device_opt.class);
                    LoadData();
                }
            });

            LoadData();
        }


        return RootView;
    }

    LinearLayout gl_1, gl_2;
    ScrollView DMaiMain_V;

    @Override
    public void OnShow() {
        SetOnBackup("操控", Common_Device_opt.class);

    }

    @Override
    public void OnHide() {

    }


    /**
     * Refetches each time the fragment is shown again after being hidden; hiding does nothing
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            LoadData();
        }


    }

    /**
     * Holds the fence last tapped in the list; gl_1's delete acts on it.
     */
    Device_Geography CurDG;

    void LoadData() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpRes<List<Device_Geography>> Datc = Net_bll.Search_Device_Geography(Login_State.getCurDev().get_id());
                // If the fragment was detached while the request ran, getActivity() is null and
                // the result is dropped rather than applied to views.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Makes the list visible again, undoing the GONE set when a fence is
                        // previewed.
                        DMaiMain_V.setVisibility(View.VISIBLE);

                        geofenceList.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return Datc.getData().size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return 0;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {

                                // The fence is read by position, and the final local lets the
                                // click listener below capture it.
                                final Device_Geography DG = Datc.getData().get(position);

                                if (convertView == null) {
                                    convertView = inflater.inflate(R.layout.common_device_geofencelist_item, null);
                                    // Attached when a row view is inflated: it hides the list,
                                    // clears the back target with nulls and hands the fence to the
                                    // map returned by get_ComMap().
                                    convertView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CurDG = DG;
                                            DMaiMain_V.setVisibility(View.GONE);
                                            SetOnBackup(null, null);
                                            get_ComMap().LoadGeofence(DG);

                                        }
                                    });
                                }

                                TextView ge_list_T1 = (TextView) convertView.findViewById(R.id.ge_list_T1);
                                TextView ge_list_T2 = (TextView) convertView.findViewById(R.id.ge_list_T2);
                                ge_list_T1.setText(DG.getName());
                                String cas;
                                // Type 1 maps to the enter-or-exit alarm label, 2 to the enter
                                // alarm label, and any other value to the exit alarm label.
                                if (DG.getType() == 1) {
                                    cas = "进出报警";
                                } else if (DG.getType() == 2) {
                                    cas = "进入报警";
                                } else {
                                    cas = "出报警";
                                }
                                ge_list_T2.setText(cas);

                                return convertView;
                            }
                        });


                        // This uses the same fixed-height method as the detail screen, so the
                        // ListView inside the ScrollView shows all rows. For example, 3 rows of 60
                        // px with 2 px dividers give 3 × 62 + 30 = 216.
                        int totalHeight = 0;
                        for (int i = 0; i < geofenceList.getAdapter().getCount(); i++) {
                            //获取ListView对应的Adapter
                            View listItem = geofenceList.getAdapter().getView(i, null, geofenceList);
                            listItem.measure(0, 0); // 计算子项view 的宽高
                            totalHeight += listItem.getMeasuredHeight() +
                                    geofenceList.getDividerHeight(); // 统计所有子项的总高度
                        }
                        ViewGroup.LayoutParams params = geofenceList.getLayoutParams();
                        params.height = totalHeight + 30;
                        //listView.getDividerHeight()获取子项间分隔符占用的高度
                        //params.height最后得到整个ListView完整显示需要的高度
                        geofenceList.setLayoutParams(params);

                    }
                });
            }
        }).start();
    }
}
