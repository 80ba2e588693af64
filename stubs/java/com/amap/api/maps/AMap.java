// Stand-in for the AMap maps SDK's AMap: the map of a MapView. It records what the code sets
// (location source, my-location layer, camera, route overlays) and has its MapView draw them.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.view.RouteOverLay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Map state. While the my-location layer is enabled and a location source is set, the source is
 * activated (when enabled and on each MapView.onResume) and the positions it reports are kept.
 */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<RouteOverLay> routeOverLays = new ArrayList<RouteOverLay>();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private LatLng cameraTarget = new LatLng(39.908728, 116.39748);
    private float cameraZoom = 10;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    view.invalidate();
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        activateSource();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        boolean was = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else if (was && locationSource != null) {
            locationSource.deactivate();
        }
    }

    /**
     * Ignored in this stub; the AMap SDK's setMyLocationType changes how the my-location layer and
     * camera follow the position.
     */
    public void setMyLocationType(int type) {
    }

    /** The last position the location source reported, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.invalidate();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    /** Shows a route overlay (RouteOverLay.addToMap); an overlay already shown is redrawn. */
    public void addRouteOverLay(RouteOverLay overlay) {
        if (!routeOverLays.contains(overlay)) {
            routeOverLays.add(overlay);
        }
        view.invalidate();
    }

    public List<RouteOverLay> getRouteOverLays() {
        return Collections.unmodifiableList(routeOverLays);
    }

    void activateSource() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }
}
