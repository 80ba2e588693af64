// Stand-in for the AMap maps SDK's LocationSource: what feeds the map's my-location layer.
package com.amap.api.maps;

import android.location.Location;

/** A source of the user's position; AMap activates it while the my-location layer is on. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Takes the positions the source finds. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
