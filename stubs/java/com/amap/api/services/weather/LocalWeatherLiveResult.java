package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's live weather answer.
 */
public class LocalWeatherLiveResult {
    final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
