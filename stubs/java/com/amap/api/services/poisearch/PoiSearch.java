/*
 * Only onPoiSearched is ever called here; onPoiItemSearched, AMap's answer to an ID search, has no
 * caller.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the AMap SDK's POI search, over the POIs of the stand-ins' data file:
 * the keyword is matched against the POIs' names and types; with a bound, only the POIs within
 * its radius, nearest first; without one, against their addresses too. Answers on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        int pageSize = 20, pageNum;

        /**
         * The category is ignored, unlike AMap, which narrows the search to those POI types.
         */
        public Query(String keyword, String ctgr) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    final Query query;
    SearchBound bound;
    OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult(Search());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPoiSearched(result, 1000);
                    }
                });
            }
        }).start();
    }

    List<PoiItem> Search() {
        List<PoiItem> found = new ArrayList<PoiItem>();
        for (JsonElement e : StubData.Pois()) {
            JsonObject p = e.getAsJsonObject();
            String address = p.get("address").getAsString();
            boolean match = p.get("title").getAsString().contains(query.keyword) || p.get("type").getAsString().contains(query.keyword)
                    || (bound == null && address.contains(query.keyword));
            double lat = p.get("lat").getAsDouble(), lng = p.get("lng").getAsDouble();
            int distance = bound == null ? 0 : (int) StubData.Distance(bound.center.getLatitude(), bound.center.getLongitude(), lat, lng);
            if (match && (bound == null || distance <= bound.radius)) {
                found.add(new PoiItem(new LatLonPoint(lat, lng), p.get("title").getAsString(), address, p.get("province").getAsString(),
                        p.get("city").getAsString(), p.get("ad").getAsString(), p.get("area").getAsString(), distance));
            }
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }
}
