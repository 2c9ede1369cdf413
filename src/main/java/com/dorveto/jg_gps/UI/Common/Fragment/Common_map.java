/*
 * A map fragment that shows one tracked device, fetched by serial number, as a marker on the map.
 * It can draw a trail of the device's positions, a searched POI marker and a geofence polygon, and
 * it feeds the phone's own position into the map's location layer. A background polling loop
 * started by StartLoadDeviceThread calls LoadDeviceDetail, which fetches the device off the UI
 * thread and posts the result to UpdateDeviceInfo on the UI thread. The flags IsAutoRefData,
 * IsViewShow, ThreadIsRun and the counter CurRefIndex are shared between that loop and UI
 * callbacks. OnShow, OnHide and setIsAutoRef set these flags and trigger an immediate load or a
 * ClearAll. Every drawing method uses aMap, which is only assigned in onCreateView, so the view
 * must be created before any of them run.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PoiItem;
import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Entity.Device_Geography;
import com.dorveto.jg_gps.Entity.Device_Info;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;
import com.dorveto.jg_gps.UI.Common.view.Cur_infowindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocationSource so the map can ask this fragment to start and stop location updates,
 * and AMapLocationListener so the location client can hand its fixes back here.
 */
public class Common_map extends Base_Fragment implements LocationSource,AMapLocationListener  {
    public AMap getaMap() {
        return aMap;
    }

    public void setaMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * Cached after the first inflation, so later onCreateView calls return the same view without
     * repeating the map setup.
     */
    View RootView;
    AMap aMap;
    Cur_infowindow cur_infowindow;

    public Boolean  IsAutoRefData=false;
    Boolean  IsViewShow=true;
    Boolean  ThreadIsRun=true;
     Thread RefCThread;
     /**
      * Polling tick in milliseconds: the loop sleeps this long between checks of its flags.
      */
     int SleepTime=200;//=0.2秒
     /**
      * 1000/200*20 = 100 ticks; the counter runs 0..100 and resets when it exceeds 100, so a load
      * happens every 101 ticks, about 20.2 seconds.
      */
     int RefTimeCount=1000/SleepTime*20;  //20秒一次
     /**
      * Shared with the polling thread; a load fires only on the tick where this is 0.
      */
     int CurRefIndex=0;

     Boolean  IsOnlineTrace=false;//是否在线追踪
    /**
     * Positions added while tracing; the same list is handed to the polyline each time it grows.
     */
    List<LatLng> Online_latLngs = new ArrayList<LatLng>();
    Marker CurMrk;
    Polyline Online_Polyline=null;
    Marker PoiMrk;//POI位置

    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    /**
     * LoadDeviceDetail calls LoadMaintainMsg only while this is false and then sets it to true, so
     * each reset to false yields at most one maintenance check.
     */
    boolean IsLoad=true;

    public Common_map() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(RootView==null)
        {
            RootView=inflater.inflate(R.layout.common_map, container, false);
            // The map comes from the child SupportMapFragment with id map in the inflated layout;
            // all listeners and settings below are attached to it.
            aMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
            Log.e("================",((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).toString());

            cur_infowindow=new Cur_infowindow(getActivity());
            aMap.setInfoWindowAdapter(cur_infowindow);// 设置自定义信息窗口
            // Tapping empty map closes the device's info window and turns tracing back on.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if(CurMrk!=null)
                    {
                        CurMrk.hideInfoWindow();
                        StartOnlineTrace();
                    }
                }
            });

            // Tapping any marker stops tracing and drops the trail; returning false leaves the
            // map's default marker handling in place.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                // marker 对象被点击时回调的接口
                // 返回 true 则表示接口已响应事件，否则返回false
                @Override
                public boolean onMarkerClick(Marker marker) {
                    ClearOnlineTrace();
                    return false;
                }
            });

            aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
            aMap.setLocationSource(this);// 设置定位监听

            aMap.setMyLocationType(1);
            UiSettings mUiSettings;
            mUiSettings = aMap.getUiSettings();

            mUiSettings.setZoomControlsEnabled(true);
            mUiSettings.setZoomPosition(0);
            mUiSettings.setMyLocationButtonEnabled(true);
            mUiSettings.setScaleControlsEnabled(true);// 显示比例尺
            mUiSettings.setAllGesturesEnabled(true); //开启所有手势
        }

        return RootView;
    }
    /**
     * true starts one load at once on a new thread, since the lookup is a blocking request, and
     * sets the counter to 1 so the loop's next scheduled load is a full cycle away; false clears
     * the map on the calling thread, which therefore has to be the UI thread.
     */
    public void setIsAutoRef(Boolean IsAutoRef)
    {
        IsAutoRefData=IsAutoRef;
        if(IsAutoRefData)
        {
            CurRefIndex=1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoadDeviceDetail();
                }
            }).start();
        }
        else
        {
            ClearAll();//清除界面
        }
    }
    /**
     * Only sets the flag; points are collected later by UpdateDeviceInfo.
     */
    public void StartOnlineTrace()
    {
        IsOnlineTrace=true;
    }
    /**
     * Resets tracing fully: flag off, points dropped and the polyline taken off the map.
     */
    public void ClearOnlineTrace()
    {
        IsOnlineTrace=false;
        Online_latLngs.clear();
        if(Online_Polyline!=null)
        {
            Online_Polyline.remove();
            Online_Polyline=null;
        }
    }
    /**
     * Each call starts a new thread; the loop ends only when onDestroy sets ThreadIsRun to false,
     * and an interrupt during sleep is printed and the loop carries on.
     */
    public void StartLoadDeviceThread()
    {
        IsAutoRefData=true;
        RefCThread=  new Thread(new Runnable() {
            @Override
            public void run() {
                while(ThreadIsRun)
                {
                    if(CurRefIndex==0)
                    {
                        if(IsAutoRefData)
                        {
                            if(IsViewShow)//当前页面是否显示
                            {
                                Log.e("gps","刷新数据****************刷新数据****************刷新数据****************刷新数据****************");
                                // The load runs on this loop thread, so a slow request delays the
                                // following ticks.
                                LoadDeviceDetail();
                            }
                            else
                            {
                                Log.e("gps","当前地址界面没有显示，不更新数据");
                            }
                        }
                        else
                        {
                            Log.e("gps","没有设置自动更新位置，不自动更新");
                        }

                    }
                    CurRefIndex++;
                    if(CurRefIndex>RefTimeCount)
                    {
                        CurRefIndex=0;
                    }
                    try {
                        Thread.sleep(SleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        RefCThread.start();
    }
    /**
     * Returns without a request when no serial number is set. Callers in this class run it on a
     * background thread; only the UI update is posted to the activity.
     */
    public void LoadDeviceDetail()
    {
        final String SCSer= Login_State.getCurSerialnumber();
        if(SCSer!=null&&SCSer.isEmpty()==false)
        {
            final HttpRes<Device_Info> Dev=Net_bll.SearchOneDevice(Login_State.getCurSerialnumber());
            // When the fragment is detached there is no activity to post to, so the result is
            // dropped.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because the fragment may detach between
                    // posting and running; a response without data leaves the map unchanged.
                    if(Dev!=null&&Dev.getData()!=null&&getActivity()!=null)
                    {
                        UpdateDeviceInfo(Dev.getData());
                    }
                }
            });

            if(!IsLoad)
            {
                LoadMaintainMsg();
                IsLoad = true;
            }
        }
    }
    /**
     * Fetches a maintenance message for the device stored in Login_State on a new thread; a
     * non-empty message is shown as notification id 0, so each new one replaces the previous one.
     */
    void LoadMaintainMsg()
    {
        // Taken on the calling thread before the worker starts, so the fragment must be attached
        // when this is called.
        final NotificationManager messageNotificatioManager = (NotificationManager)this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Device_Info dev = Login_State.getCurDev();
                if(dev!=null){
                    HttpRes<String> Msgaa = Net_bll.Get_Device_Maintain_Msg(Login_State.getCurDev().get_id());
                    final String Msg = Msgaa.getData();
                    if (Msg != null && !Msg.equals("")) {

                        if (getActivity() == null) return;
                        Common_map.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Common_map.this.getActivity());
                                mBuilder.setContentTitle("保养提醒").setContentText(Msg).setTicker(Msg).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                                        .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher);

                                messageNotificatioManager.notify(0, mBuilder.build());

                            }
                        });
                    }
                }
            }
        }).start();

    }
    /**
     * Moves the camera to the device at zoom 13 only when the lookup returns state code 200; it
     * does not touch the marker or the trail.
     */
    public void PantoDevice()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String SCSer= Login_State.getCurSerialnumber();
                if(SCSer!=null&&SCSer.isEmpty()==false)
                {
                    final HttpRes<Device_Info> Dev=Net_bll.SearchOneDevice(Login_State.getCurSerialnumber());
                    if(Dev.getStateCode()==200)
                    {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the offset coordinates, the same pair UpdateDeviceInfo
                                // places the marker at.
                                LatLng CNewCenter = new LatLng(Dev.getData().getLastLocation().getOffsetLat(),Dev.getData().getLastLocation().getOffsetLng());
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CNewCenter, 13));
                            }
                        });
                    }


                }
            }
        }).start();
    }
    /**
     * aMap.clear() removes every overlay; the references are then nulled so the next
     * UpdateDeviceInfo or LoadPoiMrk builds new markers instead of updating removed ones. The
     * trace points and LastCenter are left as they are. Must run on the UI thread.
     */
    public void ClearAll()
    {
         aMap.clear();
        if(CurMrk!=null)
        {
            try {
                CurMrk.destroy();
            }
            catch (Exception c)
            {
                c.printStackTrace();
            }
        }
        if(PoiMrk!=null)
        {
            try {
                PoiMrk.destroy();
            }
            catch (Exception c)
            {
                c.printStackTrace();
            }

        }
        if(polygon!=null)
        {
              try {
            polygon=null;
              }
              catch (Exception c)
              {
                  c.printStackTrace();
              }
        }
        CurMrk=null;
        PoiMrk=null;
        Online_Polyline=null;
    }
    /**
     * First call creates the POI marker; later calls move and retitle the same marker. The PoiItem
     * is attached with setObject, and the camera zooms to 18 on it when IsPanToDev is set.
     */
    public void LoadPoiMrk(PoiItem plc)
    {
        LatLng CNewCenter = new LatLng(plc.getLatLonPoint().getLatitude(),plc.getLatLonPoint().getLongitude());
        if(PoiMrk==null)
        {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(CNewCenter);
            markerOption.title(plc.getTitle());

            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.person_p1_home_location)));
            markerOption.setFlat(true);
            PoiMrk = aMap.addMarker(markerOption);
            PoiMrk.setObject(plc);
            PoiMrk.showInfoWindow();

        }
        else
        {
            PoiMrk.setPosition(CNewCenter);
            PoiMrk.setTitle(plc.getTitle());
            PoiMrk.setObject(plc);
            // Hiding and reshowing an open info window makes it redraw with the new title and
            // object.
            if(PoiMrk.isInfoWindowShown())
            {
                PoiMrk.hideInfoWindow();
                PoiMrk.showInfoWindow();
            }
        }
        if(IsPanToDev)
        {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CNewCenter, 18));
        }
    }
    /**
     * Holds the one geofence drawn at a time; LoadGeofence removes it before drawing the next.
     */
    Polygon polygon=null;
    /**
     * Parses "lat,lng;lat,lng;..." into polygon points while tracking a bounding box. For
     * "30.1,120.2;30.3,120.5" the box is min (30.1,120.2) and max (30.3,120.5). The camera then
     * fits (30.099,120.199) to (30.301,120.501) with 16 px padding. A parse error is printed, and
     * the earlier polygon has already been removed by then.
     */
    public void LoadGeofence(Device_Geography geography)
    {
        try{
            if(polygon!=null)
            {
                polygon.remove();
                polygon=null;
            }
            PolygonOptions options = new PolygonOptions();

            String[] DCAr=geography.getGeography().split(";");
            // The minimums start very large so the first point always replaces them.
            double maxlat=0,maxlng=0,minlat=9999999,minlng=9999999;
            for(int k=0;k<DCAr.length;k++)
            {
                String[] acLanfc=DCAr[k].split(",");
                LatLng lan = new LatLng(Double.parseDouble(acLanfc[0]),Double.parseDouble(acLanfc[1]));

                options.add(lan);
                if(lan.latitude>maxlat)
                {
                    maxlat=lan.latitude;
                }
                if(lan.longitude>maxlng)
                {
                    maxlng=lan.longitude;
                }
                if(lan.latitude<minlat)
                {
                    minlat=lan.latitude;
                }
                if(lan.longitude<minlng)
                {
                    minlng=lan.longitude;
                }
            }

            //（1）strokeWidth  表示边线宽度 单位为像素

            options = options.strokeWidth(3);
            //（2） 表示填充色，注意一定要用带透明度的颜色赋值，否则你的背景将是一片黑色。
            options =  options.fillColor(Color.argb(60,255,255,255));
            //（3） 边线颜色。可以通过Color.rgb()生成，也可以直接写入一个非透明度的16进制数。
            if(geography.isIn())
            {
                options = options.strokeColor(Color.GREEN);
            }
            else
            {
                options = options.strokeColor(Color.RED);
            }

            polygon=  aMap.addPolygon(options);

            //LatLngBounds(southwest, northeast)
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(minlat-0.001, minlng-0.001), new LatLng(maxlat+0.001, maxlng+0.001)), 16));
        }
        catch(Exception c)
        {
            c.printStackTrace();
        }
    }
    /**
     * When true, device and POI updates also move the camera to zoom 18 on the new position.
     */
    boolean  IsPanToDev=true;
    /**
     * Previous device position while tracing; a point is added only when the new one differs from
     * it.
     */
    LatLng LastCenter=null;
   /**
    * Empty until the first device arrives, so the first update never counts as a change of device.
    */
   String LastSerialnumber="";
    /**
     * Runs on the UI thread with the latest device. With tracing on, the first position A only
     * sets LastCenter. A second, different B makes the list [B]. A third, C, makes [B,C], and only
     * then is the polyline created, since it needs two points.
     */
    public void UpdateDeviceInfo(Device_Info Dev)
    {
        Log.e("ref_Detail_log","更新界面！"+"更新界面！"+"更新界面！"+"更新界面！ DeviceInfo:"+Dev);

        if(Dev!=null)
        {
            // A different serial number means another device was selected, so an active trail is
            // restarted empty rather than joined to the old one.
            if(!LastSerialnumber.equals("")&&!LastSerialnumber.equals(Dev.getSerialNumber()))//值改变
            {
                //改变了设备 清空追踪记录 重新生成
                if(IsOnlineTrace)
                {
                    ClearOnlineTrace();
                    StartOnlineTrace();
                }
            }
            if(Dev.getSerialNumber()!=null)
            {
                LastSerialnumber=Dev.getSerialNumber();
            }

            // Stored globally so LoadMaintainMsg works on the same device shown here.
            Login_State.setCurDev(Dev);
            LatLng CNewCenter = new LatLng(Dev.getLastLocation().getOffsetLat(),Dev.getLastLocation().getOffsetLng());
            String Title = Dev.getDeviceName();

            // The first marker also turns tracing on and opens its info window.
            if(CurMrk ==null)
            {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(CNewCenter);
                markerOption.title(Title);
                markerOption.snippet(Title);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.person_p1_home_car)));
                markerOption.setFlat(true);
                CurMrk = aMap.addMarker(markerOption);
                CurMrk.setObject(Dev);
                CurMrk.setClickable(true);

                StartOnlineTrace();//开启追踪
                CurMrk.showInfoWindow();
            }
            else
            {
                CurMrk.setPosition(CNewCenter);
                CurMrk.setSnippet(Title);
                CurMrk.setTitle(Title);
                CurMrk.setObject(Dev);
                // Redraws the custom info window with the new device data.
                cur_infowindow.render_Device(Dev);
            }
            if(IsOnlineTrace)//追踪开启
            {
                if(LastCenter!=null)
                {
                    if(CNewCenter.latitude!=LastCenter.latitude|| CNewCenter.longitude!=LastCenter.longitude)
                    {
                        Online_latLngs.add(CNewCenter);
                        if (Online_latLngs.size() > 1) {

                            if (Online_Polyline == null){

                                Online_Polyline = getaMap().addPolyline(new PolylineOptions()
                                        .addAll(Online_latLngs)
                                        .width(10)
                                        .color(Color.GREEN));

                            } else {
                                // The whole list is passed again, so the line always shows every
                                // collected point.
                                Online_Polyline.setPoints(Online_latLngs);
                            }
                        }
                    }
                }

                LastCenter=CNewCenter;

            }
            if(IsPanToDev)
            {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CNewCenter, 18));
            }

        }
    }
    /**
     * Loads at once on a new thread when auto refresh is on, without waiting for the polling
     * counter.
     */
    @Override
    public void OnShow()
    {
        IsViewShow=true;
        if(IsAutoRefData)
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoadDeviceDetail();
                }
            }).start();

        }
    }
    /**
     * The polling loop skips loads while this is false, and the overlays are removed.
     */
    @Override
    public void OnHide()
    {
        IsViewShow=false;
        //清除界面
        ClearAll();
    }
    /**
     * The map calls this once my-location is enabled. The client is created only once, with
     * battery-saving mode and a 20000 ms interval; a later call while it exists only swaps the
     * listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为低功耗定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位参数
            mLocationOption.setInterval(20000);
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求
            mlocationClient.startLocation();
        }
    }
    @Override
    public void deactivate() {
        // The client is stopped, destroyed and nulled so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    //定位监听回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored after deactivate has cleared the listener. Error code 0 is a
        // successful fix, which is passed to the map to draw the position dot; any other code is
        // only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }
    @Override
    public void onDestroy() {
        // Stops the polling loop; it exits after its current sleep or load finishes.
        ThreadIsRun=false;
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
