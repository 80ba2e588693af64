// Stand-in for the AMap navigation SDK's NaviInfo: guidance details (AMapNaviListener parameter type).
package com.amap.api.navi.model;

/** Guidance details; this stand-in reports none. */
public class NaviInfo {
}
