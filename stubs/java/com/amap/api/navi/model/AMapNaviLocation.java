// Stand-in for the AMap navigation SDK's AMapNaviLocation: the vehicle position during navigation.
package com.amap.api.navi.model;

/** A navigation position and whether it matches the route (match status 0 = off the route). */
public class AMapNaviLocation {

    private int matchStatus;

    public int getMatchStatus() {
        // Always 0 here, since nothing sets it.
        return matchStatus;
    }
}
