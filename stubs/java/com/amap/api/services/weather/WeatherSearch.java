/*
 * Only live weather is given whatever the query asks, and onWeatherForecastSearched is never
 * called, unlike AMap, which answers forecast queries through it.
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubData;
import com.google.gson.JsonObject;

/**
 * Stand-in for the AMap SDK's weather search: a city's live weather from the stand-ins' data file,
 * rCode 1000, on the main thread; an unknown city gets rCode 1802 and no result.
 */
public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    OnWeatherSearchListener listener;
    WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject c = StubData.City(query.city);
                final LocalWeatherLiveResult result = c == null ? null : new LocalWeatherLiveResult(new LocalWeatherLive(query.city,
                        c.get("weather").getAsString(), c.get("temperature").getAsString(), c.get("windPower").getAsString()));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeatherLiveSearched(result, result == null ? 1802 : 1000);
                    }
                });
            }
        }).start();
    }
}
