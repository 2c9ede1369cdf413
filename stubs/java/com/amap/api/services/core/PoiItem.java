package com.amap.api.services.core;

/**
 * Stand-in for the AMap SDK's point of interest, as the search stand-in finds it in the data file.
 */
public class PoiItem {
    final LatLonPoint point;
    final String title, snippet, province, city, ad, area;
    final int distance;

    /**
     * Takes every field at once, unlike AMap's PoiItem, whose public constructor takes an id,
     * point, title and snippet.
     */
    public PoiItem(LatLonPoint point, String title, String snippet, String province, String city, String ad, String area, int distance) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.province = province;
        this.city = city;
        this.ad = ad;
        this.area = area;
        this.distance = distance;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return province;
    }

    public String getCityName() {
        return city;
    }

    public String getAdName() {
        return ad;
    }

    public String getBusinessArea() {
        return area;
    }

    public int getDistance() {
        return distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
