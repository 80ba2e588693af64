// Stand-in for the AMap navigation SDK's AMapNaviView: a plain View for the guidance screen.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** The navigation view; forward the activity lifecycle to it. It has no controls of its own. */
public class AMapNaviView extends View {

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method, the other lifecycle methods and setAMapNaviViewListener do nothing here; the
     * AMap SDK's view draws the guidance map and reports its buttons to the listener.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }
}
