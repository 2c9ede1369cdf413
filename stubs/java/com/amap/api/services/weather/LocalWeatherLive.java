/*
 * Unlike AMap's, no humidity, wind direction or report time.
 */
package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's live weather of a city.
 */
public class LocalWeatherLive {
    final String city, weather, temperature, windPower;

    LocalWeatherLive(String city, String weather, String temperature, String windPower) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
        this.windPower = windPower;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindPower() {
        return windPower;
    }
}
