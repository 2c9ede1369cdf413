/*
 * Shows the maintenance record of the current device, or offers to add one when none exists.
 * OnShow fetches the record on a background thread with the id from Login_State.getCurDev(). On
 * the UI thread it turns the record into four titled groups of label/value pairs held in Datac.
 * Each group becomes a row of maintainDetail_listview, and each row holds its own inner ListView
 * bound by ChildrenAdapter. Because lists are nested, both levels set their height by hand after
 * measuring every row. onCreateView must run before OnShow, because OnShow uses RootView and the
 * adapters use the saved inflater. Toadd and ToEdit set the static
 * Person_P1__A1_maintain_addoredit.IsAdd flag and then switch to that fragment.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Maintain;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Company.Company_home;

import java.util.ArrayList;
import java.util.List;

public class Person_P1__A1_maintain extends Person_Main_basefragment {
    View RootView;

    public Person_P1__A1_maintain() {
    }

    /**
     * Holds the groups shown by the outer list. It is cleared and refilled on each fetch that
     * returns data, and the outer adapter reads it by position.
     */
    List<DataVEntity> Datac = new ArrayList<>();
    /**
     * Saved on the first onCreateView call; both adapters inflate their rows with it.
     */
    LayoutInflater inflater;

    /**
     * 显示无数据对话框
     */
    private void showNormalDialog() {
        // Shown when the fetch returns no record. Confirm opens the add screen through Toadd, and
        // cancel switches to the Person_P1__A1_qicheshenghuo fragment.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("您还没有添加保养记录信息,是否添加?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toadd();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ChangeCurFrament("", Person_P1__A1_qicheshenghuo.class);
                    }
                });
        normalDialog.show();
    }

    @Override
    public void OnShow() {
        // The back target depends on whether the personal login is active.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("", Person_P1__A1_qicheshenghuo.class);
        } else {
            SetOnBackup("", Company_home.class);
        }
        // Needs RootView, so this throws if OnShow runs before onCreateView.
        final ListView maintainDetail_listview = (ListView) RootView.findViewById(R.id.maintainDetail_listview);
        // The title bar's right button becomes an add button and leads to the same add flow as the
        // dialog.
        getB_title_right().setImageResource(R.mipmap.device_geofence_add_add_click);
        getB_title_right().setVisibility(View.VISIBLE);
        getB_title_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toadd();
            }


        });
        new Thread(new Runnable() {
            @Override
            public void run() {


                // Blocking network call. It runs on this worker thread, and its result is handled
                // on the UI thread below.
                final HttpRes<Device_Maintain> DM = Net_bll.Get_Device_Maintain(Login_State.getCurDev().get_id());
                // If the fragment was detached during the request, the result is dropped and no
                // dialog or list is shown.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DM.getData() == null) {
                            showNormalDialog();
                        } else {
                            Device_Maintain ddm = DM.getData();
                            // The groups are: current maintenance, next maintenance, running
                            // totals, and 4S shop details. Numbers are concatenated with unit
                            // suffixes, for example a mileage of 5000 becomes "5000KM".
                            DataVEntity D1 = new DataVEntity();
                            DataVEntity D2 = new DataVEntity();
                            DataVEntity D3 = new DataVEntity();
                            DataVEntity D4 = new DataVEntity();

                            D1.setTitle("本次保养信息");
                            D1.addchildren("保养时间", ddm.getTime_Str());
                            D1.addchildren("保养时里程", ddm.getMil() + "KM");
                            D1.addchildren("保养时间间隔", ddm.getJiange_time() + "月");
                            D1.addchildren("保养里程间隔", ddm.getJiange_mil() + "km");
                            D2.setTitle("下次保养信息");
                            D2.addchildren("下次保养时间", ddm.getNext_time_Str());
                            D2.addchildren("下次保养里程", ddm.getNext_mil() + "km");

                            D3.setTitle("累计信息");
                            D3.addchildren("当前里程", ddm.getCur_mil() + "km");
                            D3.addchildren("当前累计里程", ddm.getCur_leiji() + "km");
                            D3.addchildren("剩余保养时间", ddm.getShengyu_time() + "天");
                            D3.addchildren("剩余保养里程", ddm.getShengyu_mil() + "km");
                            D4.setTitle("保养4S");
                            D4.addchildren("4S店名称", ddm.getT4s_name());
                            D4.addchildren("4S联系电话", ddm.getT4s_tel());
                            D4.addchildren("4S售后电话", ddm.getT4s_shouhou());
                            D4.addchildren("4S联系地址", ddm.getT4s_address());

                            // Cleared first so that showing the screen again replaces the groups
                            // instead of appending four more.
                            Datac.clear();
                            Datac.add(D1);
                            Datac.add(D2);
                            Datac.add(D3);
                            Datac.add(D4);
                            // getItem returns null and getItemId returns 0; rows are bound
                            // straight from Datac by position.
                            BaseAdapter Ba_1 = new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return Datac.size();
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

                                    // A recycled row is reused, but a new ChildrenAdapter is built
                                    // and the inner height is worked out again on every bind.
                                    if (convertView == null)
                                        convertView = inflater.inflate(R.layout.common__device_detail_box_item, null);


                                    TextView dev_detail_box_title = (TextView) convertView.findViewById(R.id.dev_detail_box_title);
                                    dev_detail_box_title.setText(Datac.get(position).getTitle());
                                    ListView dev_detail_box_listview = (ListView) convertView.findViewById(R.id.dev_detail_box_listview);
                                    BaseAdapter b2cs = new ChildrenAdapter(Datac.get(position).getChildren());
                                    dev_detail_box_listview.setAdapter(b2cs);
                                    // Sets the inner list to the sum of its child row heights plus
                                    // one divider each, plus 30. For example, 4 rows of 40 px with
                                    // 1 px dividers give 4 × 41 + 30 = 194 px, so all children fit
                                    // without the inner list scrolling.
                                    int totalHeight = 0;
                                    for (int i = 0; i < b2cs.getCount(); i++) {
                                        View listItem = b2cs.getView(i, null, dev_detail_box_listview);
                                        // measure(0, 0) passes an UNSPECIFIED MeasureSpec in both
                                        // directions, so each row reports its natural height.
                                        listItem.measure(0, 0);
                                        totalHeight += listItem.getMeasuredHeight() + dev_detail_box_listview.getDividerHeight();
                                    }
                                    android.view.ViewGroup.LayoutParams params = dev_detail_box_listview
                                            .getLayoutParams();
                                    params.height = totalHeight + 30;
                                    dev_detail_box_listview.setLayoutParams(params);
                                    return convertView;
                                }
                            };
                            maintainDetail_listview.setAdapter(Ba_1);
                            // The outer list is sized the same way. Calling Ba_1.getView here also
                            // runs the inner sizing for each group, so the measured group heights
                            // already include their inner lists.
                            int totalHeight = 0;
                            for (int i = 0; i < Ba_1.getCount(); i++) {
                                View listItem = Ba_1.getView(i, null, maintainDetail_listview);
                                listItem.measure(0, 0);
                                totalHeight += listItem.getMeasuredHeight() + maintainDetail_listview.getDividerHeight();
                            }
                            android.view.ViewGroup.LayoutParams params = maintainDetail_listview
                                    .getLayoutParams();
                            params.height = totalHeight + 30;
                            maintainDetail_listview.setLayoutParams(params);

                        }
                    }
                });
            }
        }).start();


    }

    @Override
    public void OnHide() {

    }

    /**
     * Sets IsAdd to true before switching, so the flag is set by the time the add/edit fragment is
     * shown with the add title.
     */
    void Toadd() {
        Person_P1__A1_maintain_addoredit.IsAdd = true;
        ChangeCurFrament("新增保养记录", Person_P1__A1_maintain_addoredit.class);
    }


    /**
     * Reached from btn_editmaintain. It sets IsAdd to false and switches with the edit title.
     */
    void ToEdit() {
        Person_P1__A1_maintain_addoredit.IsAdd = false;
        ChangeCurFrament("修改保养记录", Person_P1__A1_maintain_addoredit.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated once. The inflater is saved only on this first call, and later calls return the
        // same RootView.
        if (RootView == null) {
            this.inflater = inflater;
            RootView = inflater.inflate(R.layout.person_p1__a1_maintain, container, false);
            RootView.findViewById(R.id.btn_editmaintain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToEdit();
                }
            });


        }
        return RootView;
    }

    /**
     * 设备详情数据
     */
    class DataVEntity {
        /**
         * Entries form two levels. A group uses title and children; a leaf made by addchildren
         * uses title and value.
         */
        String title;
        String value;
        /**
         * Starts as an empty list, so addchildren can append without a null check unless
         * setChildren replaced it.
         */
        List<DataVEntity> children = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<DataVEntity> getChildren() {
            return children;
        }

        public void setChildren(List<DataVEntity> children) {
            this.children = children;
        }

        /**
         * Appends a new leaf with the given label and value. Leaves are shown in the order they
         * were added.
         */
        public void addchildren(String title, String value) {
            DataVEntity devz = new DataVEntity();
            devz.setTitle(title);
            devz.setValue(value);
            getChildren().add(devz);

        }
    }

    /**
     * Binds one group's leaf entries into label/value rows. It keeps the list reference it was
     * given, so changes to that list show up on the next bind.
     */
    public class ChildrenAdapter extends BaseAdapter {
        List<DataVEntity> dlist;

        public ChildrenAdapter(List<DataVEntity> d2) {
            dlist = d2;
        }

        @Override
        public int getCount() {
            // Logs the count each time it is called, which includes every pass of the height loop
            // and every layout pass.
            Log.e("子项数量", "" + dlist.size());
            return dlist.size();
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common__device_detail_content_item, null);
            }
            Log.e("获取嵌套view", "" + position);
            TextView Dft1 = (TextView) convertView.findViewById(R.id.Dft1);
            // The label gets a trailing colon, and the value goes into the second text view
            // unchanged.
            Dft1.setText(dlist.get(position).getTitle() + ":");
            TextView Dft2 = (TextView) convertView.findViewById(R.id.Dft2);
            Dft2.setText(dlist.get(position).getValue());


            return convertView;
        }
    }


}
