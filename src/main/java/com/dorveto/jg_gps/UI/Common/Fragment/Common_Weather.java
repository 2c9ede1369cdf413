/*
 * A home page that shows the user name and live weather, and opens the device settings when
 * UserInfo is tapped. LoadWeatherInfo shows the LocalWeatherLive cached in Login_State if there is
 * one. Otherwise it queries AMap live weather for the "default_city" saved in the "setting"
 * preferences. A fresh result is cached and shown, and then GetMylocation runs. If the located
 * city differs from the saved one, GetMylocation saves the new city, clears the cache and reloads.
 * ShowWeatherInfo fills in the text and fetches the weather icon on a worker thread.
 */
package com.dorveto.jg_gps.UI.Common.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.dorveto.jg_gps.Bll.Net_bll;
import com.dorveto.jg_gps.Common.Login_State;
import com.dorveto.jg_gps.Common.Map_getLocation_help;
import com.dorveto.jg_gps.R;
import com.dorveto.jg_gps.UI.Common.base.Base_Fragment;

public class Common_Weather extends Base_Fragment {

    View RootView;
    TextView userNameView;
    /**
     * This is the city used when the preferences hold no "default_city".
     */
    String defaultCity = "重庆";
    ImageView UserInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (RootView == null) {
            RootView = inflater.inflate(R.layout.common_weather, container, false);
            UserInfo = RootView.findViewById(R.id.UserInfo);
            UserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeCurFrament("设置", Common_Device_setting.class);
                }
            });
            userNameView = RootView.findViewById(R.id.R_UNAme);
            userNameView.setText(Login_State.get_CurUser().getUsername());
            // Weather is loaded only when the view is first built, not on each OnShow.
            LoadWeatherInfo();
        }
        return RootView;
    }

    @Override
    public void OnShow() {

    }

    @Override
    public void OnHide() {

    }

    /**
     * This writes to views directly. d1 joins the weather text, four spaces and the temperature
     * with ℃, so a temperature of 25 gives "<weather>    25℃". d2 for wind power 3 reads "风力: 3级".
     */
    public void ShowWeatherInfo(final LocalWeatherLive weatherlive) {
        TextView Weather_City = (TextView) RootView.findViewById(R.id.Weather_City);
        Weather_City.setText(weatherlive.getCity());
        String d1 = weatherlive.getWeather() + "    " + weatherlive.getTemperature() + "℃";
        String d2 = "风力: " + weatherlive.getWindPower() + "级";
        TextView T_d1 = (TextView) RootView.findViewById(R.id.Weather_d1);
        TextView T_d2 = (TextView) RootView.findViewById(R.id.Weather_d2);
        T_d1.setText(d1);
        T_d2.setText(d2);


        new Thread(new Runnable() {
            @Override
            public void run() {
                // The icon is downloaded by the weather text on a worker thread and applied on the
                // UI thread. A null bitmap leaves the image unchanged.
                final Bitmap tinaqiImg = Net_bll.DownloadTianqi(weatherlive.getWeather());
                // A detached fragment has no activity to post the update to, so the thread stops
                // here.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tinaqiImg != null) {
                            try {
                                ImageView tianqi_img = (ImageView) RootView.findViewById(R.id.tianqi_img);
                                tianqi_img.setImageBitmap(tinaqiImg);
                            } catch (Exception cw) {
                                cw.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();

    }

    public void LoadWeatherInfo() {
        LocalWeatherLive CacheWeather = Login_State.getWeatherlive();
        // On a cache hit, the weather is shown without a search and without the location check, so
        // GetMylocation runs only after a fresh search.
        if (CacheWeather != null) {
            ShowWeatherInfo(CacheWeather);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    SharedPreferences userSettings = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
                    // The saved city takes priority, and defaultCity is used when none is stored.
                    String default_city = userSettings.getString("default_city", defaultCity);
                    Log.e("", "准备获取当前的天气信息：" + default_city);
                    WeatherSearchQuery mquery = new WeatherSearchQuery(default_city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                    WeatherSearch mweathersearch = new WeatherSearch(getActivity());
                    mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                        @Override
                        public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                            Log.e("", "天气信息获取完毕=====================：");
                            // Only rCode 1000 with a non-null live result is used. Any other
                            // outcome leaves the view unchanged and nothing cached.
                            if (rCode == 1000) {
                                if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                                    final LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                                    // The result is cached first, so later LoadWeatherInfo calls
                                    // take the cache path.
                                    Login_State.setWeatherlive(weatherlive);
                                    ShowWeatherInfo(weatherlive);
                                    GetMylocation();
                                }
                            }

                        }

                        @Override
                        public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                        }
                    });
                    mweathersearch.setQuery(mquery);
                    mweathersearch.searchWeatherAsyn();
                }
            }).start();
        }
    }


    public void GetMylocation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                Map_getLocation_help.GetLocation(getActivity(), new Map_getLocation_help.OnLocationListen() {
                    @Override
                    public void OnLocationSuccess(AMapLocation amapLocation) {
                        if (amapLocation != null) {
                            // Error code 0 is the only case acted on. Any other code is just
                            // logged.
                            if (amapLocation.getErrorCode() == 0) {
                                if (getActivity() == null) return;
                                SharedPreferences userSettings = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
                                String CurCity = userSettings.getString("default_city", defaultCity);
                                // On a mismatch, the new city is saved, the cache is cleared and
                                // the weather reloaded. That reload searches the new city and
                                // calls GetMylocation again, which then finds a match and stops.
                                // For example, saved city A and located city B lead to one search
                                // for B.
                                if (!CurCity.equals(amapLocation.getCity())) {
                                    SharedPreferences.Editor uedc = userSettings.edit();
                                    uedc.putString("default_city", amapLocation.getCity());
                                    // The city is committed before LoadWeatherInfo, so the reload
                                    // reads the new city.
                                    uedc.commit();
                                    // Clearing the cache forces LoadWeatherInfo onto the search
                                    // path instead of redisplaying the old city's weather.
                                    Login_State.setWeatherlive(null);
                                    LoadWeatherInfo();
                                }
                            } else {
                                //定位失败
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + amapLocation.getErrorCode() + ", errInfo:"
                                        + amapLocation.getErrorInfo());

                            }
                        }
                    }
                });
            }
        }).start();
    }

}
