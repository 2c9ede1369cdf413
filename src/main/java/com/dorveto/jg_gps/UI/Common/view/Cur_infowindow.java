/*
 * This builds the popup view AMap shows for a marker, choosing the content by the runtime class of
 * the object attached to the marker. Device markers get one reused inflated panel with status
 * lines and five action areas that start navigation, open the trace screen or switch the host to
 * detail, control or settings fragments. POI results get a text block with name, distance and
 * address, and any other object gets the title and snippet. The Context is used for inflation,
 * dialogs and starting activities, and the fragment actions also cast it to Base_FragmentActivity.
 */
package com.dorveto.jg_gps.UI.Common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.dorveto.jg_gps.Entity.Device_Info;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_Trace;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_Detail;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_opt;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_Device_setting;
import com.dorveto.jg_gps.UI.Common.base.Base_FragmentActivity;

public class Cur_infowindow implements  AMap.InfoWindowAdapter{
    /**
     * Op3 to Op5 need this to be a Base_FragmentActivity, since they cast it to switch fragments.
     */
    Context CurContext;
      /**
       * The device panel is created once and then reused by every device marker, so each render
       * rebinds its texts and listeners on the same view.
       */
      View view;
    public Cur_infowindow(Context  CurContext){
        this.CurContext = CurContext;
    }
    /**
     * Both adapter callbacks return the same rendering.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        return  renderMarker(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return renderMarker(marker);
    }
    View renderMarker(Marker marker) {
        View c;
        Object Obd =  marker.getObject();
        // An exact class comparison is used, not instanceof, so a subclass of Device_Info or
        // PoiItem falls through to the plain title branch.
        if(Obd.getClass()== Device_Info.class){
            Device_Info Dev =   (Device_Info)Obd;
             c =   render_Device(Dev);
        }else if(Obd.getClass() == PoiItem.class){
            PoiItem itemc  = (PoiItem) Obd;
            TextView  olinfo= new TextView(CurContext);
            c = olinfo;
            // The width is capped so that long addresses wrap.
            olinfo.setMaxWidth(400);
            String  lec;
            // The distance is in metres. 1500 is divided by 1000.0 to give 1.5 in the kilometre
            // unit, while 1000 or less, for example 800, stays in metres unchanged.
            if(itemc.getDistance()>1000){
                double dc = 1000;
                double dcalx=itemc.getDistance()/dc;
                lec = dcalx+ "公里";
            }else{
                lec=itemc.getDistance() +"米";
            }
            // The address parts are joined with spaces, and string concatenation writes a null
            // part as the text null.
            String  addc = "";
            addc+= itemc.getProvinceName();
            addc+= " "+itemc.getCityName();
            addc+= " "+itemc.getAdName();
            addc+= " "+itemc.getBusinessArea();
            addc+= " "+itemc.getSnippet();
            String text ="";
            // Each line ends with a carriage return and line feed.
            text+="名称:"+marker.getTitle()+"\r\n";
            text+="距离:"+lec+"\r\n";
            text+="地址:"+addc+"\r\n";
            olinfo.setText(text);
        }else {
            // Other marker objects get a one-line text of the title with the snippet in brackets.
            TextView  olinfo= new TextView(CurContext);
            c = olinfo;
            olinfo.setText(marker.getTitle()+"("+marker.getSnippet()+")");
        }


        return c;
    }
    public View render_Device( final  Device_Info Dev ){
        if(view==null){
            // The panel is inflated with no parent because the map hosts the returned view, and
            // later calls skip inflation.
            view=LayoutInflater.from(CurContext).inflate(R.layout.map_cur_infowindow, null);
        }
        TextView  DD1=(TextView) view.findViewById(R.id.DD1);
        TextView  DD2=(TextView) view.findViewById(R.id.DD2);
        TextView  DD3=(TextView) view.findViewById(R.id.DD3);
        TextView  DD4=(TextView) view.findViewById(R.id.DD4);
        TextView  DD5=(TextView) view.findViewById(R.id.DD5);
        TextView  DD6=(TextView) view.findViewById(R.id.DD6);
        TextView  DD7=(TextView) view.findViewById(R.id.DD7);
        String title = Dev.getDeviceName();
        if(Dev.isOnline()){
            title+="("+Dev.getSportText()+")";
        }else{
            title+="("+Dev.getSportText()+")";
        }
        DD2.setText(title);
        DD1.setText(" 序 列 号:"+Dev.getSerialNumber());
        // These lines read the device's last location several times, so that location must be
        // non-null.
        DD3.setText("定位时间:"+Dev.getLastLocation().getGpsTimeText());
        DD4.setText("在线时间:"+Dev.getLastLocation().getLastActivityTimeText());
        DD5.setText("定位类型:"+Dev.getLastLocation().getLocationTypeText()+"("+Dev.getLastLocation().getSpeed()+"km/h)");
        DD6.setText("车架号:"+Dev.getObd_VIN());
        DD7.setText("地址信息:"+ Dev.getLastLocation().getA_Desc());

        LinearLayout Op1 =(LinearLayout)view.findViewById(R.id.Op1);
        Op1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent and bundle are built before the dialog so both buttons share them.
                // They carry the device's offset coordinates as elat and elng and differ only in
                // Model, 1 for the positive choice and 2 for the negative.
                final   Intent  intent =new Intent(CurContext, common_Map_nav_to_Device.class);
                final    Bundle  mBundle=new Bundle();
                mBundle.putDouble("elat", Dev.getLastLocation().getOffsetLat());
                mBundle.putDouble("elng", Dev.getLastLocation().getOffsetLng());
                new AlertDialog.Builder(CurContext).setIcon(android.R.drawable.ic_dialog_alert).
                        setTitle("提示").setMessage("请选择模式").
                        setPositiveButton("模拟导航", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mBundle.putString("Model", "1");
                                intent.putExtras(mBundle);
                                CurContext.startActivity(intent);
                            }
                        }).setNegativeButton("实时导航", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mBundle.putString("Model", "2");
                        intent.putExtras(mBundle);
                        CurContext.startActivity(intent);
                    }
                }).show();
            }
        });
        LinearLayout Op2 =(LinearLayout)view.findViewById(R.id.Op2);
        Op2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace screen is started with no extras, so this intent passes no device to
                // it.
                CurContext.startActivity(new Intent(CurContext, Common_Trace.class));
            }
        });
        // Op3 to Op5 each replace the host's current fragment under a title and pass no device
        // object.
        LinearLayout Op3 =(LinearLayout)view.findViewById(R.id.Op3);
        Op3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Base_FragmentActivity)CurContext).ChangeCurFrament("详情", Common_Device_Detail.class);
            }
        });
        LinearLayout Op4 =(LinearLayout)view.findViewById(R.id.Op4);
        Op4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Base_FragmentActivity)CurContext).ChangeCurFrament("操控", Common_Device_opt.class);
            }
        });
        LinearLayout Op5 =(LinearLayout)view.findViewById(R.id.Op5);
        Op5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Base_FragmentActivity)CurContext).ChangeCurFrament("设置", Common_Device_setting.class);
            }
        });
        return  view;
    }

}
