// Stand-in for the AMap maps SDK's MapView: a plain View holding an AMap; it draws the map's routes
// and position around the camera target on a blank background (there are no map tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.util.List;

/** A map view; forward the activity lifecycle to it. */
public class MapView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Re-activates the location source of an enabled my-location layer. */
    public void onResume() {
        getMap().activateSource();
    }

    /**
     * Empty here, as is onDestroy, so nothing is paused or freed; the AMap SDK's MapView pauses
     * and releases its map rendering in these calls.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        if (map == null) {
            return;
        }
        // Equirectangular projection around the camera target, 256 px per 360 degrees at zoom 0.
        LatLng c = map.getCameraTarget();
        double scale = 256 * Math.pow(2, map.getCameraZoom()) / 360 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF3388FF);
        for (RouteOverLay overlay : map.getRouteOverLays()) {
            AMapNaviPath route = overlay.getRouteInfo();
            if (route == null) {
                continue;
            }
            List<NaviLatLng> points = route.getCoordList();
            Path line = new Path();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) (cx + (points.get(i).getLongitude() - c.longitude) * scale);
                float y = (float) (cy - (points.get(i).getLatitude() - c.latitude) * scale);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            canvas.drawPath(line, paint);
        }
        if (map.getMyLocation() != null) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) (cx + (map.getMyLocation().getLongitude() - c.longitude) * scale),
                    (float) (cy - (map.getMyLocation().getLatitude() - c.latitude) * scale), 12, paint);
        }
    }
}
