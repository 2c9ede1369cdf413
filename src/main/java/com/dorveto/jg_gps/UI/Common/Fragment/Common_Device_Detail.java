/*
 * Builds a read-only detail screen for the device returned by Login_State.getCurDev().
 * onCreateView turns the device's fields into titled sections, each a DataVEntity whose children
 * are label/value pairs, and shows them in an outer ListView. Each outer row hosts an inner
 * ListView driven by ChildrenAdapter over that section's children, and is given an explicit height
 * so every pair is visible. The back target chosen in OnShow depends on a static login flag.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Info;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Company.Company_home;
import com.dorveto.jg_gps.UI.Person.Fragment.Person_H1_LocationActivity;

import java.util.ArrayList;
import java.util.List;

public class Common_Device_Detail extends Base_Fragment {
    View RootView;
    LayoutInflater inflater;

    @Override
    public void OnShow() {
        // When IsPersonLogin is set, the back target is the person location page; otherwise it is
        // the company home with an empty title.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("监控", Person_H1_LocationActivity.class);
        } else {
            SetOnBackup("", Company_home.class);
        }

    }

    @Override
    public void OnHide() {


    }

    List<DataVEntity> Datac = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflation is cached, and the section building below runs on every call. The
        // inflater stored here is used by both adapters, so it must be set before either adapter
        // builds a row.
        if (RootView == null) {
            this.inflater = inflater;
            RootView = inflater.inflate(R.layout.common__device_detail, container, false);
        }

        ListView dev_listview = (ListView) RootView.findViewById(R.id.dev_listview);

        // Every value below comes from this device object and its getLastLocation() result;
        // numeric values are turned into text by concatenating an empty string.
        Device_Info Dev = Login_State.getCurDev();

        DataVEntity D1 = new DataVEntity();
        DataVEntity D2 = new DataVEntity();
        DataVEntity D3 = new DataVEntity();
        DataVEntity D4 = new DataVEntity();
        DataVEntity D5 = new DataVEntity();

        D1.setTitle("车辆资料");
        D1.addchildren("车主姓名", Dev.getCarC_Name());
        D1.addchildren("车架号", Dev.getCar_Frame_Code());
        D1.addchildren("车牌号", Dev.getCar_Code());
        D1.addchildren("车辆类型", Dev.getCar_Type());

        D2.setTitle("终端资料");
        D2.addchildren("终端类型", Dev.getDeviceTypeText());
        D2.addchildren("终端号码", Dev.getSerialNumber());
        D2.addchildren("通讯号码", Dev.getTelPhoneNum());

        D3.setTitle("定位信息");
        D3.addchildren("时间", Dev.getLastLocation().getGpsTimeText());
        D3.addchildren("类型", Dev.getLastLocation().getLocationTypeText());
        D3.addchildren("经度", Dev.getLastLocation().getLng() + "");
        D3.addchildren("纬度", Dev.getLastLocation().getLat() + "");
        D3.addchildren("地址", Dev.getLastLocation().getA_Desc());

        D4.setTitle("车辆状况");
        D4.addchildren("车辆状态", Dev.getSportText());
        D4.addchildren("车架号码", Dev.getObd_VIN());
        // Speed gets a km/h suffix, and direction wraps getSource() in a clockwise-degrees phrase,
        // so a value of 90 reads as clockwise 90 degrees.
        D4.addchildren("车辆速度", Dev.getLastLocation().getSpeed() + "km/h");
        D4.addchildren("车辆方向", "顺时针" + Dev.getLastLocation().getSource() + "度");


        // The order of these adds fixes the on-screen order of the sections: vehicle data,
        // terminal data, location, then vehicle condition.
        Datac.add(D1);
        Datac.add(D2);
        Datac.add(D3);
        Datac.add(D4);

        // The outer adapter relies only on getCount and getView; getItem and getItemId return
        // fixed values.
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

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.common__device_detail_box_item, null);
                }
                TextView dev_detail_box_title = (TextView) convertView.findViewById(R.id.dev_detail_box_title);
                dev_detail_box_title.setText(Datac.get(position).getTitle());

                ListView dev_detail_box_listview = (ListView) convertView.findViewById(R.id.dev_detail_box_listview);

                // A new ChildrenAdapter is created on each bind, so a recycled row is always
                // refilled with the current section's pairs.
                BaseAdapter b2cs = new ChildrenAdapter(Datac.get(position).getChildren());
                dev_detail_box_listview.setAdapter(b2cs);

                // An inner ListView in an outer list row does not size itself to all its rows, so
                // its height is set by hand. Each row is measured unconstrained (measure(0, 0)
                // passes UNSPECIFIED specs), its height plus one divider is summed, and 30 is
                // added. For example, 4 rows of 40 px with 1 px dividers give 4 × 41 + 30 = 194.
                int totalHeight = 0;

                for (int i = 0; i < b2cs.getCount(); i++) {
                    View listItem = b2cs.getView(i, null, dev_detail_box_listview);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight() + dev_detail_box_listview.getDividerHeight();
                }
                ViewGroup.LayoutParams params = dev_detail_box_listview.getLayoutParams();
                params.height = totalHeight + 30;
                dev_detail_box_listview.setLayoutParams(params);

                return convertView;
            }
        };

        dev_listview.setAdapter(Ba_1);

        return RootView;
    }

    /**
     * Holds the list it is given, not a copy, and inflates rows with the fragment's inflater
     * field.
     */
    public class ChildrenAdapter extends BaseAdapter {
        List<DataVEntity> dlist;

        public ChildrenAdapter(List<DataVEntity> d2) {
            dlist = d2;
        }

        @Override
        public int getCount() {
            Log.e("子项数量", dlist.size() + "");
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
            Log.e("获取嵌套view", position + "");
            TextView Dft1 = (TextView) convertView.findViewById(R.id.Dft1);
            // Each row shows the child's title followed by a colon, with its value in a second
            // text view.
            Dft1.setText(dlist.get(position).getTitle() + ":");

            TextView Dft2 = (TextView) convertView.findViewById(R.id.Dft2);
            Dft2.setText(dlist.get(position).getValue());

            return convertView;
        }
    }

    /**
     * One node type serves both levels: a section uses title and children, while a leaf pair uses
     * title and value and leaves children empty.
     */
    class DataVEntity {
        String title;
        String value;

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
         * Appends a new leaf with the given label and value; the order of appends is the row order
         * ChildrenAdapter shows.
         */
        public void addchildren(String title, String value) {
            DataVEntity devz = new DataVEntity();
            devz.setTitle(title);
            devz.setValue(value);
            this.getChildren().add(devz);
        }

    }
}
