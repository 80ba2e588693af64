// Stand-in for the AMap maps SDK's UiSettings: the map's control switches (recorded).
package com.amap.api.maps;

/** Map controls shown on the map. */
public class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
