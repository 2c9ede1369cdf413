package com.amap.api.services.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;

/**
 * Part of the AMap SDK stand-ins: the data file (amap_data.json, in stubs/data) that stands
 * for AMap's servers (cities with their centres and live weather, POIs), and great-circle distance.
 */
public class StubData {
    static JsonObject data;

    static synchronized JsonObject Data() {
        if (data == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    StubData.class.getClassLoader().getResourceAsStream("amap_data.json"),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    public static JsonArray Cities() {
        return Data().getAsJsonArray("cities");
    }

    public static JsonArray Pois() {
        return Data().getAsJsonArray("pois");
    }

    public static JsonObject City(String name) {
        for (JsonElement c : Cities()) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    public static String NearestCity(double lat, double lng) {
        String best = null;
        double min = Double.MAX_VALUE;
        for (JsonElement e : Cities()) {
            JsonObject c = e.getAsJsonObject();
            double d = Distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
            if (d < min) {
                min = d;
                best = c.get("name").getAsString();
            }
        }
        return best;
    }

    /**
     * Great-circle distance in metres.
     */
    public static double Distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
