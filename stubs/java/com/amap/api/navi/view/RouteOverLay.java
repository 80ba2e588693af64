// Stand-in for the AMap navigation SDK's RouteOverLay: draws a computed route on an AMap.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

/** A route layer of a map. */
public class RouteOverLay {

    private final AMap map;
    private AMapNaviPath route;

    public RouteOverLay(AMap map, AMapNaviPath route) {
        this.map = map;
        this.route = route;
    }

    public void setRouteInfo(AMapNaviPath route) {
        this.route = route;
    }

    public AMapNaviPath getRouteInfo() {
        return route;
    }

    public void addToMap() {
        map.addRouteOverLay(this);
    }
}
