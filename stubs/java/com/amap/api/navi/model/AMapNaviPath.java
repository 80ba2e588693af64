// Stand-in for the AMap navigation SDK's AMapNaviPath: a computed route.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A route through the given points; its length is the sum of the great-circle (haversine) legs. */
public class AMapNaviPath {

    private static final double EARTH_RADIUS_M = 6371000;

    private final List<NaviLatLng> points;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> points) {
        List<NaviLatLng> copy = new ArrayList<NaviLatLng>();
        double length = 0;
        for (NaviLatLng p : points) {
            NaviLatLng q = new NaviLatLng(p.getLatitude(), p.getLongitude());
            if (!copy.isEmpty()) {
                length += distance(copy.get(copy.size() - 1), q);
            }
            copy.add(q);
        }
        this.points = Collections.unmodifiableList(copy);
        // Rounded sum of straight great-circle legs: two points 0.01° of latitude apart give
        // 6371000 × 0.01 × π/180 ≈ 1112 m, where the AMap SDK measures along the roads.
        this.allLength = (int) Math.round(length);
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** The route points from start to end. */
    public List<NaviLatLng> getCoordList() {
        return points;
    }

    /** Great-circle distance in metres. */
    public static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
