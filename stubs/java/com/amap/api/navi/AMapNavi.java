// Stand-in for the AMap navigation SDK's AMapNavi: plans a drive route as the straight line from
// start through the way points to the end, and gives spoken-style guidance for it. Callbacks are
// posted to the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The navigation engine, one per process. */
public class AMapNavi {

    public static final int DrivingDefault = 0;
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object naviToken = new Object();
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
    private volatile AMapNaviPath path;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /**
     * No listener ever gets onInitNaviSuccess or onInitNaviFailure here, though the AMap SDK calls
     * one of them once its engine has initialised.
     */
    public void setAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plans a route from the first start point through the way points to the first end point. Returns
     * false (no callback) when a point is missing or out of range; otherwise onCalculateRouteSuccess
     * follows, after which getNaviPath() is the new route.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
            int strategy) {
        // The strategy argument is never read in this stub, whereas the AMap SDK chooses the roads
        // by it.
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        for (NaviLatLng p : points) {
            if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
                return false;
            }
        }
        final AMapNaviPath planned = new AMapNaviPath(points);
        handler.post(new Runnable() {
            @Override
            public void run() {
                path = planned;
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** The last planned route, or null. */
    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** The emulated drive arrives at once, so its speed does not matter. */
    public void setEmulatorNaviSpeed(int speed) {
    }

    /**
     * Starts guidance along the planned route: onStartNavi and the guidance text (type 1); in
     * emulator mode the drive then ends with onArriveDestination and onEndEmulatorNavi. Returns
     * false when no route is planned.
     */
    public boolean startNavi(final int mode) {
        final AMapNaviPath route = path;
        if (route == null) {
            return false;
        }
        stopNavi();
        final String text = "前方直行" + route.getAllLength() + "米到达目的地";
        postNavi(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : listeners) {
                    l.onStartNavi(mode);
                }
                for (AMapNaviListener l : listeners) {
                    l.onGetNavigationText(1, text);
                }
            }
        });
        // In GPS mode only the start and the one guidance text are given; no onLocationChange or
        // onNaviInfoUpdate ever follows, unlike the AMap SDK, which reports progress as the
        // vehicle moves.
        if (mode == EmulatorNaviMode) {
            postNavi(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : listeners) {
                        l.onArriveDestination();
                    }
                    for (AMapNaviListener l : listeners) {
                        l.onEndEmulatorNavi();
                    }
                }
            });
        }
        return true;
    }

    /** Drops the guidance not yet given. */
    public void stopNavi() {
        handler.removeCallbacksAndMessages(naviToken);
    }

    private void postNavi(Runnable r) {
        handler.postAtTime(r, naviToken, SystemClock.uptimeMillis());
    }
}
