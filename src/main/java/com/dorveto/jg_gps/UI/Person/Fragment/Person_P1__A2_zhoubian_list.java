/*
 * Shows nearby places matching a keyword as a list laid over a shared map. On first creation, and
 * each time the fragment is shown again, LoadMapList asks Map_getLocation_help for the current
 * fix. It then runs an asynchronous AMap POI search around that fix, using the static title as the
 * keyword, and fills PoiList with an adapter built over the results. Each row can either pin its
 * place on the map, which hides the list until the close button shows it again, or start
 * navigation in common_Map_nav_to_Device after the user picks a mode. A failed fix shows an alert
 * whose buttons switch back to Person_P1__A2_zhoubian.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorveto.jg_gps.Common.Map_getLocation_help;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;
import com.dorveto.jg_gps.UI.Common.Fragment.Common_map;

import java.util.List;

public class Person_P1__A2_zhoubian_list extends Person_Main_basefragment {
    View RootView;
    ImageButton poi_map_close;
    Common_map aMap;
    LayoutInflater inflater;
    /**
     * Search keyword shared by all instances; setTitle has to be called before this fragment
     * loads, because LoadMapList reads it when it builds the query.
     */
    static String title;
    ListView PoiList;

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        Person_P1__A2_zhoubian_list.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Kept so that the adapter's getView can inflate rows later, long after this method has
        // returned.
        this.inflater=inflater;
        // The view tree is built once and then reused, so the listener setup and the first
        // LoadMapList happen only on the first call; later calls return the same RootView.
        if(RootView==null) {
            RootView = this.inflater.inflate(R.layout.person_p1__a2_zhoubian_list, container, false);
            PoiList=(ListView)RootView.findViewById(R.id.PoiList);
            // Map handle from the base class; the left row button pins places onto it.
            aMap=get_ComMap();
            poi_map_close=(ImageButton)RootView.findViewById(R.id.poi_map_close);
            // The close button brings the list back over the map after the left row button has
            // hidden it.
            poi_map_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoiList.setVisibility(View.VISIBLE);
                }
            });
            LoadMapList();
        }
        return RootView;
    }
    @Override
    public void OnShow() {
        // Passes an empty title and Person_P1__A2_zhoubian to SetOnBackup each time the page is
        // shown.
        this.SetOnBackup("",Person_P1__A2_zhoubian.class);
    }
    @Override
    public void OnHide() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reruns both the location fix and the search, so the list picks up
        // a changed title and a moved user.
        if(!hidden )
        {
            LoadMapList();
        }

    }
    void LoadMapList()
    {
        // Shown first, so a list hidden by a pin tap reappears while the new search runs; the old
        // adapter stays in place until results arrive.
        PoiList.setVisibility(View.VISIBLE);
        Map_getLocation_help.GetLocation(getContext(), new Map_getLocation_help.OnLocationListen() {
            @Override
            public void OnLocationSuccess(final AMapLocation amapLocation) {
                // An error code of 0 is the only case treated as a usable fix; every other code
                // goes to the alert switch below.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                        PoiSearch.Query query;
                        PoiSearch poiSearch;
                        //以标题为关键字初始化查询
                        query = new PoiSearch.Query(title, "");
                        //初始化每页多少条数据
                        query.setPageSize(30);
                        //设置查询页码
                        query.setPageNum(0);
                        poiSearch = new PoiSearch(getContext(), query);
                        PoiSearch.SearchBound searchBound;
                        // The search area is a circle of radius 10000 metres centred on the fix.
                        searchBound = new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(),
                                amapLocation.getLongitude()), 10000);//设置周边搜索的中心点以及区域
                        poiSearch.setBound(searchBound);//设置查询区域
                        // Results arrive on this listener after searchPOIAsyn below, so the
                        // listener must be set before the search starts.
                        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                            @Override
                            public void onPoiSearched(final PoiResult poiResult, int rCode) {
                                Log.e("", "已经获取到 poi列表");
                                //返回结果成功或者失败的响应码。1000为成功，其他为失败
                                if (rCode == 1000) {
                                    if (poiResult != null) {
                                       final List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                                       poiResult.getSearchSuggestionCitys();
                                        // Each successful search installs a fresh adapter over the
                                        // poiItems captured from that result, which replaces the
                                        // rows of any earlier search.
                                        PoiList.setAdapter(new BaseAdapter() {
                                            @Override
                                            public int getCount() {
                                                return poiItems.size();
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
                                                // Row views are recycled, so the texts and both
                                                // click listeners are set again on every call to
                                                // point at the current item.
                                                if (convertView == null)
                                                    convertView = inflater.inflate(R.layout.person_p1__a2_zhoubian_list_item, null);
                                                final PoiItem itemc = poiItems.get(position);
                                                Log.e("pot", itemc.toString());
                                                TextView poi_list_title = (TextView) convertView.findViewById(R.id.poi_list_title);
                                                TextView poi_list_m = (TextView) convertView.findViewById(R.id.poi_list_m);
                                                TextView poi_list_address = (TextView) convertView.findViewById(R.id.poi_list_address);
                                                poi_list_title.setText(itemc.getTitle());
                                                String lec;
                                                // Distances above 1000 are shown in kilometres as a
                                                // double, and the rest in metres: 2500 gives 2.5公里,
                                                // 800 gives 800米, and exactly 1000 stays 1000米.
                                                if (itemc.getDistance() > 1000) {
                                                    double dc = 1000;
                                                    double dcalx = itemc.getDistance() / dc;
                                                    lec = dcalx + "公里";
                                                } else lec = (itemc.getDistance() + "米");
                                                poi_list_m.setText(lec);
                                                // The address line joins province, city, district
                                                // name, business area and snippet with single
                                                // spaces; string concatenation turns a null part
                                                // into the text null.
                                                String addc = "";
                                                addc = addc + itemc.getProvinceName();
                                                addc = addc + " " + itemc.getCityName();
                                                addc = addc + " " + itemc.getAdName();
                                                addc = addc + " " + itemc.getBusinessArea();
                                                addc = addc + " " + itemc.getSnippet();
                                                poi_list_address.setText(addc);
                                                LinearLayout poi_list_btn_left = (LinearLayout) convertView.findViewById(R.id.poi_list_btn_left);
                                                LinearLayout poi_list_btn_right = (LinearLayout) convertView.findViewById(R.id.poi_list_btn_right);
                                                // Pins the place on the shared map and hides the
                                                // list so the map can be seen; poi_map_close undoes
                                                // the hiding.
                                                poi_list_btn_left.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        aMap.LoadPoiMrk(itemc);
                                                        PoiList.setVisibility(View.GONE);
                                                    }
                                                });
                                                // The target goes into elat and elng, while Model is
                                                // added only once a dialog button is picked, so the
                                                // activity is never started without a mode.
                                                poi_list_btn_right.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Context con = getContext();
                                                        Intent intent = new Intent(con, common_Map_nav_to_Device.class);
                                                        Bundle mBundle = new Bundle();

                                                        mBundle.putDouble("elat", itemc.getLatLonPoint().getLatitude());//存入数据到Boundle
                                                        mBundle.putDouble("elng", itemc.getLatLonPoint().getLongitude());//存入数据到Boundle

                                                        new AlertDialog.Builder(con)
                                                                .setIcon(android.R.drawable.ic_dialog_alert)//图标
                                                                .setTitle("提示")//标题
                                                                .setMessage("请选择模式")//内容
                                                                .setPositiveButton("模拟导航", new DialogInterface.OnClickListener() { //积极的选择
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which)
                                                                    {
                                                                        // Model 1 is the simulated-navigation choice on the
                                                                        // positive button.
                                                                        mBundle.putString("Model", "1");//存入数据到Boundle
                                                                        intent.putExtras(mBundle);//将Bundle放入intent
                                                                        con.startActivity(intent);
                                                                    }
                                                                })
                                                                .setNegativeButton("实时导航", new DialogInterface.OnClickListener() { //消极的选择
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which)
                                                                    {
                                                                        // Model 2 is the real-time-navigation choice on the
                                                                        // negative button.
                                                                        mBundle.putString("Model", "2");//存入数据到Boundle
                                                                        intent.putExtras(mBundle);//将Bundle放入intent
                                                                        con.startActivity(intent);
                                                                    }
                                                                }).show();
                                                    }
                                                });
                                                return convertView;
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onPoiItemSearched(PoiItem poiItem, int i) {

                            }
                        });
                        // Returns at once and onPoiSearched runs later, so nothing after this line
                        // can rely on the results.
                        poiSearch.searchPOIAsyn();//异步


                }
                else {

                        //定位失败
                        switch (amapLocation.getErrorCode())
                        {
                            // Used when location is off or not allowed for the app, as its message
                            // says, and offers both leaving and opening the settings.
                            case 12:
                                new AlertDialog.Builder(getContext())
                                        .setIcon(android.R.drawable.ic_dialog_alert)//图标
                                        .setTitle("提示")//标题
                                        .setMessage("您没有打开GPS定位或者是没有为当前App打开定位权限！")//内容
                                        .setPositiveButton("确认退出", new DialogInterface.OnClickListener() { //积极的选择
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                ChangeCurFrament("",Person_P1__A2_zhoubian.class);
                                            }
                                        })
                                        .setNegativeButton("打开设置", new DialogInterface.OnClickListener() { //消极的选择
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // The settings screen is opened through the host
                                                // activity, and the fragment switches back straight
                                                // away without waiting for its result.
                                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//打开设置
                                                getActivity().startActivityForResult(intent, 0);
                                                ChangeCurFrament("",Person_P1__A2_zhoubian.class);
                                            }
                                        }).show();
                                break;
                            // Poor-signal case, which offers only a leave button.
                            case 14:

                                new AlertDialog.Builder(getContext())
                                        .setIcon(android.R.drawable.ic_dialog_alert)//图标
                                        .setTitle("提示")//标题
                                        .setMessage("当前gps信号差,定位失败")//内容
                                        .setPositiveButton("确认退出", new DialogInterface.OnClickListener() { //积极的选择
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                ChangeCurFrament("",Person_P1__A2_zhoubian.class);
                                            }
                                        }).show();
                                break;
                            // Any other failure code gets a generic failure message.
                            default:
                                new AlertDialog.Builder(getContext())
                                        .setIcon(android.R.drawable.ic_dialog_alert)//图标
                                        .setTitle("提示")//标题
                                        .setMessage("定位失败")//内容
                                        .setPositiveButton("确认退出", new DialogInterface.OnClickListener() { //积极的选择
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                ChangeCurFrament("",Person_P1__A2_zhoubian.class);
                                            }
                                        }).show();
                                break;
                        }
                }
            }
        });
    }
}
