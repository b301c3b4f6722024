// Stand-in for the AMap navigation SDK (the SDK can't be had; a device and an engine). It reports
// init success to each added listener, computes a drive route as straight segments through its
// points and reports the result, and speaks nothing itself. Navigation checks once a second: in
// emulator mode it moves along the route at the emulator speed, otherwise it reads the GPS
// provider's fix from Android's LocationManager; on arrival it reports onArriveDestination, and in
// emulator mode then onEndEmulatorNavi. Every report comes on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNavi {
    public static final int EmulatorNaviMode = 2;
    /** Reported by onCalculateRouteFailure when the start or the end is missing. */
    private static final int ERROR_NO_POINTS = 3;
    /** Within this many metres of the end, GPS navigation has arrived. */
    private static final float ARRIVAL_METRES = 50;

    private static AMapNavi instance;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final List<NaviLatLng> route = new ArrayList<NaviLatLng>();
    private float routeMetres;
    private int speedKmh = 60;
    private int mode;
    private float travelledMetres;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean arrived;
            if (mode == EmulatorNaviMode) {
                travelledMetres += speedKmh / 3.6f;
                arrived = travelledMetres >= routeMetres;
            } else {
                Location fix = gpsFix();
                arrived = fix != null && distance(new NaviLatLng(fix.getLatitude(), fix.getLongitude()),
                        route.get(route.size() - 1)) <= ARRIVAL_METRES;
            }
            if (!arrived) {
                handler.postDelayed(this, 1000);
                return;
            }
            for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                listener.onArriveDestination();
                if (mode == EmulatorNaviMode) {
                    listener.onEndEmulatorNavi();
                }
            }
        }
    };

    private AMapNavi(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds the listener once and reports init success to it. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void setEmulatorNaviSpeed(int speedKmh) {
        this.speedKmh = speedKmh;
    }

    /** True once the GPS provider has a fix. */
    public boolean isGpsReady() {
        return gpsFix() != null;
    }

    /** A route from the first start through the way points to the first end. */
    public void calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        route.clear();
        routeMetres = 0;
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        if (ok) {
            route.add(from.get(0));
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.add(to.get(0));
            for (int i = 1; i < route.size(); i++) {
                routeMetres += distance(route.get(i - 1), route.get(i));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    if (ok) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(ERROR_NO_POINTS);
                    }
                }
            }
        });
    }

    /** A route from the GPS fix. */
    public void calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        Location fix = gpsFix();
        calculateDriveRoute(fix == null ? null : Collections.singletonList(new NaviLatLng(fix.getLatitude(), fix.getLongitude())),
                to, wayPoints, strategy);
    }

    /** Starts navigating the calculated route; false when there is none. */
    public boolean startNavi(final int mode) {
        if (route.isEmpty()) {
            return false;
        }
        this.mode = mode;
        travelledMetres = 0;
        handler.removeCallbacks(tick);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(mode);
                }
            }
        });
        handler.postDelayed(tick, 1000);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(tick);
    }

    /** Drops the listeners, the route and every pending report; the next getInstance makes a new one. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private Location gpsFix() {
        try {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static float distance(NaviLatLng a, NaviLatLng b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
