// Stand-in for the AMap location SDK's fix (the SDK can't be had): a position read from Android's GPS provider.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location fix) {
        super(fix);
    }

    /** The GPS provider gives coordinates only and no address service is here, so the address is empty. */
    public String getAddress() {
        return "";
    }
}
