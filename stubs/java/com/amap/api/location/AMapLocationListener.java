// Stand-in for the AMap location SDK's AMapLocationListener: receives the fixes LocationManagerProxy reports.
package com.amap.api.location;

import android.location.LocationListener;

/** Listener for AMap location fixes. */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
