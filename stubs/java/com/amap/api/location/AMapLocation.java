// Stand-in for the AMap location SDK's AMapLocation: a fix with its city and status.
package com.amap.api.location;

import android.location.Location;

/** A location fix with the city it lies in and its status (getAMapException().getErrorCode(), 0 = OK). */
public class AMapLocation extends Location {

    private final String city;
    private final AMapLocException status;

    public AMapLocation(String provider, double latitude, double longitude, String city, int errorCode) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.status = new AMapLocException(errorCode, errorCode == 0 ? "success" : "location failed");
    }

    public String getCity() {
        return city;
    }

    public AMapLocException getAMapException() {
        return status;
    }
}
