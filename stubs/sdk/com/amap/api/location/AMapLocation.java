// Stand-in for the AMap location SDK's fix (the SDK can't be had): a position read from Android's GPS provider,
// or a failed fix with an error code and no coordinates.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
    }

    /** A failed fix: 12 without the location permission, 13 when the GPS provider has no fix. */
    public AMapLocation(int errorCode) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The GPS provider gives coordinates only and no address service is here, so the address is empty. */
    public String getAddress() {
        return "";
    }
}
