// Stand-in for the AMap location SDK's location error: the status of a fix (error code 0 = success).
package com.amap.api.location;

/** Outcome of a location request; code 0 means the fix is good. */
public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
