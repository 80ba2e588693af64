// Stand-in for the AMap maps SDK's CameraUpdate: a camera move (target and zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Where AMap.moveCamera puts the camera. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
