// Stand-in for the AMap navigation SDK's AMapNaviViewListener: button callbacks of AMapNaviView.
package com.amap.api.navi;

/** Callbacks of the navigation view's controls. */
public interface AMapNaviViewListener {

    void onScanViewButtonClick();

    void onLockMap(boolean locked);
}
