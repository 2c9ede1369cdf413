package com.amap.api.services.weather;

/**
 * Stand-in for the AMap SDK's weather forecast answer (the app asks for live weather only).
 */
public class LocalWeatherForecastResult {
}
