// Stand-in for the AMap navigation SDK's AMapNaviInfo: guidance summary (AMapNaviListener parameter type).
package com.amap.api.navi.model;

/** Guidance summary; this stand-in reports none. */
public class AMapNaviInfo {
}
