/*
 * Dealer after-sales page with two actions: navigate to the dealer's address and dial the dealer's
 * phone. OnShow fetches the dealer record on a worker thread, stores it in D on the UI thread, and
 * then calls LoadMapList. LoadMapList geocodes the address through an asynchronous AMap POI search
 * and keeps the first hit in curPoi. The click handlers read D and curPoi at tap time, so until
 * the fetch and search finish they show messages instead of acting.
 */
package com.dorveto.jg_gps.UI.Person.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorveto.jg_gps.Bll.HttpRes;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Entity.Get_ParentUserInfo_Entity;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.Activity.Common_LoginActivity;
import com.dorveto.jg_gps.UI.Common.Activity.common_Map_nav_to_Device;

import java.util.List;

public class Person_P1__A1_4s_server extends Person_Main_basefragment {
    View RootView;
    LinearLayout btn_4sserver_nav;
    LinearLayout btn_4sserver_sos;
    /**
     * Dealer record from the last successful fetch. It stays null until a fetch returns data and
     * is not cleared when a later fetch returns none.
     */
    Get_ParentUserInfo_Entity D;
    /**
     * First POI matched for the dealer address. It is set only on a successful search, so it can
     * still hold the result for an earlier address.
     */
    PoiItem curPoi;

    public Person_P1__A1_4s_server() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.person_p1__a1_4s_server, container, false);
            btn_4sserver_nav = (LinearLayout) RootView.findViewById(R.id.btn_4sserver_nav);
            btn_4sserver_sos = (LinearLayout) RootView.findViewById(R.id.btn_4sserver_sos);

            btn_4sserver_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: a missing or blank address shows a missing-address message, an
                    // address not yet located shows a not-found message, and only a located POI
                    // opens the mode dialog.
                    if (D != null && D.getAddress() != null && !D.getAddress().equals("")) {
                        if (curPoi==null){
                            ShowMsg("在地图上没有找到该位置："+D.getAddress());
                        } else {
                            final Context con  = getContext();
                            final Intent intent = new Intent(con, common_Map_nav_to_Device.class);
                            final Bundle mBundle = new Bundle();
                            // Coordinates come from the POI. The positive button puts Model "1"
                            // and the negative button puts Model "2" before starting the
                            // navigation activity.
                            mBundle.putDouble("elat", curPoi.getLatLonPoint().getLatitude());
                            mBundle.putDouble("elng", curPoi.getLatLonPoint().getLongitude());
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
                        }
                    } else {
                        ShowMsg("您的上级经销商没有设置售后联系地址！");
                    }
                }
            });

            btn_4sserver_sos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials only when the phone is non-empty. ACTION_DIAL opens the dialer with
                    // the number filled in and does not place the call itself.
                    if(D!=null&& D.getPhone()!=null && !D.getPhone().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+D.getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ShowMsg("您的上级经销商没有设置该号码！");
                    }
                }
            });
        }

        return RootView;
    }

    @Override
    public void OnShow() {
        // The back target is set only for the personal login, pointing to
        // Person_P1__A1_qicheshenghuo.
        if (Common_LoginActivity.IsPersonLogin) {
            SetOnBackup("",Person_P1__A1_qicheshenghuo.class);
        }

        // The dealer record is fetched again on every show, so changes to the dealer's contact
        // details appear on return.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpRes<Get_ParentUserInfo_Entity> Entity = Net_bll.Get_ParentUserInfo();
                // If the fragment was detached during the request there is no activity to post to,
                // and the result is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without data, D keeps its previous value and no map search runs.
                        if(Entity.getData()!=null) {
                            D = Entity.getData();
                            LoadMapList();
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    public void OnHide() {

    }


    void LoadMapList() {
        // A missing or blank address stops here with a message, before any search is made.
        if (D.getAddress() == null || D.getAddress().equals("")) {
            ShowMsg("该经销商没有设置售后联系地址！");
            return;
        }
        // Searches the address text with an empty city argument and asks for one result from page
        // 0, since only the first hit is used.
        PoiSearch.Query query = new PoiSearch.Query(D.getAddress(), "");
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                Log.e("", "已经获取到 poi列表");
                // 1000 is the AMap success code. Any other code, or a null result, leaves curPoi
                // unchanged and shows no message.
                if (rCode == 1000) {
                    if (result != null) {
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        result.getSearchSuggestionCitys();
                        if(poiItems.size()==0) {
                            ShowMsg("在地图上没有找到该位置："+D.getAddress());
                        } else {
                            // The first hit becomes the navigation target and is also handed to
                            // LoadPoiMrk on the map from get_ComMap.
                            curPoi = poiItems.get(0);
                            get_ComMap().LoadPoiMrk(curPoi);
                        }
                    }
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Returns at once; the listener above runs when the search finishes.
        poiSearch.searchPOIAsyn();
    }
}
