// Stand-in for the AMap location SDK's LocationManagerProxy: the positioning device. It reports the
// position of a setting, the system properties echewen.lat / echewen.lon / echewen.city (defaults
// 39.908728 / 116.39748 / 北京市), as AMapLocation fixes on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Location requests of one caller (each getInstance call gives its own proxy). A request reports a
 * fix at once; with minTime > 0 it reads the setting again every minTime ms and reports when the
 * position moved at least minDistance metres. An unparseable echewen.lat / echewen.lon gives a
 * failed fix (error code 1). Use from the main thread.
 */
public class LocationManagerProxy {

    public static final String PROPERTY_LAT = "echewen.lat";
    public static final String PROPERTY_LON = "echewen.lon";
    public static final String PROPERTY_CITY = "echewen.city";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, final long minTime, final float minDistance,
            final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable request = new Runnable() {
            private AMapLocation last;

            @Override
            public void run() {
                AMapLocation fix = currentFix(provider);
                int code = fix.getAMapException().getErrorCode();
                if (last == null || code != last.getAMapException().getErrorCode()
                        || (code == 0 && fix.distanceTo(last) >= minDistance)) {
                    last = fix;
                    listener.onLocationChanged(fix);
                }
                if (requests.get(listener) == this) {
                    if (minTime > 0) {
                        // Updates come from re-reading the properties on this timer, so a changed
                        // property is reported after at most minTime ms; a request with minTime 0
                        // reports once and is dropped.
                        handler.postDelayed(this, minTime);
                    } else {
                        requests.remove(listener);
                    }
                }
            }
        };
        requests.put(listener, request);
        handler.post(request);
    }

    /** Only the network ("lbs") position exists here. */
    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable request = requests.remove(listener);
        if (request != null) {
            handler.removeCallbacks(request);
        }
    }

    public void destroy() {
        for (Runnable request : requests.values()) {
            handler.removeCallbacks(request);
        }
        requests.clear();
    }

    /** The fix the setting describes now. */
    public static AMapLocation currentFix(String provider) {
        // This stub reads the position from system properties, never from GPS or network
        // positioning as the AMap SDK's proxy does, and setGpsEnable has an empty body, so the
        // provider argument changes nothing but the fix's provider name.
        String city = System.getProperty(PROPERTY_CITY, "北京市");
        try {
            double lat = Double.parseDouble(System.getProperty(PROPERTY_LAT, "39.908728"));
            double lon = Double.parseDouble(System.getProperty(PROPERTY_LON, "116.39748"));
            return new AMapLocation(provider, lat, lon, city, 0);
        } catch (NumberFormatException e) {
            return new AMapLocation(provider, 0, 0, city, 1);
        }
    }
}
