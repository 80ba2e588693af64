// Stand-in for the AMap maps SDK's UiSettings: the map's control switches.
package com.amap.api.maps;

/** Map controls shown on the map. */
public class UiSettings {

    UiSettings() {
    }

    /**
     * Ignored here; the AMap SDK shows or hides the locate button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
