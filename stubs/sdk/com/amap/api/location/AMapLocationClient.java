// Stand-in for the AMap location SDK's client (the SDK can't be had): reads Android's own
// LocationManager (GPS provider) and reports its last fix to the listener on the main looper,
// once at start and then at the option's interval; without one it reports a failed fix, as the SDK
// does. Under Robolectric a test sets the fix through ShadowLocationManager (setLastKnownLocation
// or simulateLocation on the GPS provider).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            Location fix = null;
            int error = 13;
            try {
                fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                error = 12;
            }
            if (listener != null) {
                listener.onLocationChanged(fix != null ? new AMapLocation(fix) : new AMapLocation(error));
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts (or restarts) the reports: one now, then one per interval. */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }
}
