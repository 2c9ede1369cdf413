package com.amap.api.navi;

/**
 * Stand-in for the AMap navigation SDK's listener: the route calculation's answer.
 */
public interface AMapNaviListener {
    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorInfo);
}
